/*
 * Reducer that clears the entered number and resets the error to NONE, leaving other fields
 * unchanged.
 */
package app.home

import app.cydera.CydeRaState
import app.cydera.CardType

class DefaultStateLambda : (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState): CydeRaState =
        state.copy(cydeRaNumber = "", cydeRaError = CardType.NONE)

    companion object {
        // One shared instance is enough because the reducer holds no state.
        val DEFAULT = DefaultStateLambda()
    }
}
