/*
 * State reducer that copies the selection flag of an OnCydeRaSelected event into the state.
 */
package app.home

import app.cydera.CydeRaEvent
import app.cydera.CydeRaState

class CopyWithValueLambda(private val source: CydeRaEvent) : (CydeRaState) -> CydeRaState {
    /**
     * The source must be OnCydeRaSelected, or the cast throws.
     */
    override fun invoke(state: CydeRaState): CydeRaState =
        state.copy(cydeRaSelected = (source as CydeRaEvent.OnCydeRaSelected).isSelected)
}
