package app.http2

import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.gson.gson

public object ContentNegotiationInstaller : Function1<ContentNegotiation.Config, Unit> {
    override fun invoke(config: ContentNegotiation.Config) {
        // JSON bodies are read and written with Gson as set up in GsonSettings.
        config.gson(block = GsonSettings)
    }
}
