package app.network

import io.ktor.client.engine.android.AndroidEngineConfig

object EngineTimeoutConfig : (AndroidEngineConfig) -> Unit {
    override fun invoke(engine: AndroidEngineConfig) {
        // Both timeouts are set to 200000; a request that exceeds them fails and reaches
        // NetworkErrorHandler.
        engine.connectTimeout = 200000
        engine.socketTimeout = 200000
    }
}
