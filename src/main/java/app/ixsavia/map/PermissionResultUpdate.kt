/*
 * Copies the granted answer from a PermissionResult event into the state. The event must be that
 * subclass, or the cast throws ClassCastException.
 */
package app.ixsavia.map

class PermissionResultUpdate(
    private val event: FindLocationEvent
) : (FindLocationState) -> FindLocationState {

    override fun invoke(state: FindLocationState): FindLocationState {
        return state.copy(
            isPermissionGranted = (event as FindLocationEvent.PermissionResult).granted
        )
    }
}
