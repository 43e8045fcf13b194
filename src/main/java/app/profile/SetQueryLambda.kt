/*
 * Sets cydeRaNumber to the given query, which may be null, and resets cydeRaError to
 * CardType.NONE.
 */
package app.profile

import app.cydera.CydeRaState
import app.cydera.CardType
import kotlin.jvm.internal.Lambda

class SetQueryLambda(private val query: String?) : Lambda<CydeRaState>(1), (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState) =
        state.copy(cydeRaNumber = query, cydeRaError = CardType.NONE)
}
