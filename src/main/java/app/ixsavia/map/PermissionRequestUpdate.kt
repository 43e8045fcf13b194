/*
 * Returns a copy of the state flagged so that a permission request is made.
 */
package app.ixsavia.map

object PermissionRequestUpdate : (FindLocationState) -> FindLocationState {

    override fun invoke(state: FindLocationState): FindLocationState {
        return state.copy(
            requestPermission = true
        )
    }
}
