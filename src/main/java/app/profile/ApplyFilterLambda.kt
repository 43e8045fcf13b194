/*
 * Applies a number-edited event to a CydeRaState by storing its number and resetting cydeRaError
 * to CardType.NONE.
 */
package app.profile

import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.cydera.CardType
import kotlin.jvm.internal.Lambda

class ApplyFilterLambda(private val source: CydeRaEvent) : Lambda<CydeRaState>(1), (CydeRaState) -> CydeRaState {
    /**
     * Throws ClassCastException unless source is an OnCydeRaNumberEdited event.
     */
    override fun invoke(state: CydeRaState) =
        state.copy(
            cydeRaNumber = (source as CydeRaEvent.OnCydeRaNumberEdited).number,
            cydeRaError = CardType.NONE
        )
}
