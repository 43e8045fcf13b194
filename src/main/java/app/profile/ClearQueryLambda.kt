/*
 * Resets cydeRaNumber to an empty string and keeps every other state field.
 */
package app.profile

import app.cydera.CydeRaState
import kotlin.jvm.internal.Lambda

class ClearQueryLambda : Lambda<CydeRaState>(1), (CydeRaState) -> CydeRaState {
    override fun invoke(state: CydeRaState) = state.copy(cydeRaNumber = "")

    companion object {
        // The class holds no state, so one shared instance can serve every call.
        val CLEAR_QUERY = ClearQueryLambda()
    }
}
