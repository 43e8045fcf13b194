package app.http2

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging

public object LoggingConfig : Function1<Logging.Config, Unit> {
    override fun invoke(config: Logging.Config) {
        val logger = HttpLogger()
        config.logger = logger
        // ALL logs headers and bodies of every request and response.
        config.level = LogLevel.ALL
    }
}
