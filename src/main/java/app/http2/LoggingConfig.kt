/*
 * Sends all Ktor client log output, headers and bodies included, to a new HttpLogger each time it
 * is applied.
 */
package app.http2

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig as KtorLoggingConfig

public object LoggingConfig : Function1<KtorLoggingConfig, Unit> {
    override fun invoke(config: KtorLoggingConfig) {
        val logger = HttpLogger()
        config.logger = logger
        config.level = LogLevel.ALL
    }
}
