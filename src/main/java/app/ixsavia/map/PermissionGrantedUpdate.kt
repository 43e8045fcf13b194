/*
 * Returns a copy of the state with the permission-granted flag set to true.
 */
package app.ixsavia.map

object PermissionGrantedUpdate : (FindLocationState) -> FindLocationState {

    override fun invoke(state: FindLocationState): FindLocationState {
        return state.copy(
            isPermissionGranted = true
        )
    }
}
