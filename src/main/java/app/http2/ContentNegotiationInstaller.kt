/*
 * Registers Gson as the client's JSON converter, with its builder settings taken from
 * GsonSettings.
 */
package app.http2

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.gson.gson

public object ContentNegotiationInstaller : Function1<ContentNegotiationConfig, Unit> {
    override fun invoke(config: ContentNegotiationConfig) {
        config.gson(block = GsonSettings)
    }
}
