/*
 * A reducer that copies the edited number from the event into the state and resets cydeRaError to
 * CardType.NONE.
 */
package app.home

import app.cydera.CydeRaEvent
import app.cydera.CydeRaState
import app.cydera.CardType

class MapPageTitle(private val source: CydeRaEvent) : (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState): CydeRaState {
        val basketItemError = state
        val instruction = source
        // The cast throws ClassCastException for any other event type, so only
        // OnCydeRaNumberEdited may be passed as source.
        val imageScale = instruction as CydeRaEvent.OnCydeRaNumberEdited
        val enrichedBasket = imageScale.number
        val pickOrDeliverItemError = CardType.NONE
        val itemError = basketItemError.copy(cydeRaNumber = enrichedBasket, cydeRaError = pickOrDeliverItemError)
        return itemError
    }
}
