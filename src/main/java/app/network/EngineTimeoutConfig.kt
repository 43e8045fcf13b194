package app.network

import kv.d_2

object EngineTimeoutConfig : (d_2) -> Unit {
    override fun invoke(engine: d_2) {
        // Both fields are set to 200000; a request that exceeds them fails and reaches
        // NetworkErrorHandler.
        engine.a_5 = 200000
        engine.b_5 = 200000
    }
}
