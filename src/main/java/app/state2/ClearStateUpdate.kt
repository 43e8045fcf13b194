/*
 * State update that ignores its input and returns LatestDealsState(false).
 */
package app.state2

object ClearStateUpdate : (LatestDealsState) -> LatestDealsState {
    override fun invoke(
        state: LatestDealsState
    ) =
        LatestDealsState(false)
}
