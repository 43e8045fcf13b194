/*
 * Routes client logging to MessageLogger at LogLevel.NONE, so no lines are logged unless the level
 * is raised.
 */
package app.network

import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingConfig as KtorLoggingConfig

object LoggingConfig : (KtorLoggingConfig) -> Unit {
    override fun invoke(install: KtorLoggingConfig) {
        install.logger = MessageLogger()
        install.level = LogLevel.NONE
    }
}
