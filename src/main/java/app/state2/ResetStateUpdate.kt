/*
 * Like ClearStateUpdate, discards the given state and returns LatestDealsState(false).
 */
package app.state2

object ResetStateUpdate : (LatestDealsState) -> LatestDealsState {
    override fun invoke(state: LatestDealsState) =
        LatestDealsState(false)
}
