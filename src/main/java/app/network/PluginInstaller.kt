package app.network

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.android.AndroidEngineConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.gson.gson

class PluginInstaller(private val client: HttpClientConfig<AndroidEngineConfig>) : (ContentNegotiationConfig) -> Unit {
    init {
        // The engine is built before plugins are set up, so the timeouts are chained here, while
        // the client config is still being built; the call in invoke comes too late to apply.
        client.engine(EngineTimeoutConfig)
    }

    override fun invoke(install: ContentNegotiationConfig) {
        install.gson(block = GsonConfig)
        // Chains the timeout settings after the engine configuration already present
        client.engine(EngineTimeoutConfig)
    }
}
