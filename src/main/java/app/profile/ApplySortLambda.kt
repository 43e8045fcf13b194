/*
 * Copies the isSelected flag of an OnCydeRaSelected event into cydeRaSelected and leaves the rest
 * of the state unchanged.
 */
package app.profile

import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import kotlin.jvm.internal.Lambda

class ApplySortLambda(private val source: CydeRaEvent) : Lambda<CydeRaState>(1), (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState) =
        state.copy(cydeRaSelected = (source as CydeRaEvent.OnCydeRaSelected).isSelected)
}
