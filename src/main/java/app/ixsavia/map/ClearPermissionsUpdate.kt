/*
 * Returns a copy of the location-search state with the permission-granted flag switched off and
 * every other field kept.
 */
package app.ixsavia.map

object ClearPermissionsUpdate : (FindLocationState) -> FindLocationState {

    override fun invoke(state: FindLocationState): FindLocationState {
        return state.copy(
            isPermissionGranted = false
        )
    }
}
