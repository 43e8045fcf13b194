/*
 * Adapts the Ktor client logging interface to SLF4J, writing each message at info level under the
 * HttpClient logger name.
 */
package app.content

import io.ktor.client.HttpClient
import io.ktor.client.plugins.logging.Logger as ContentLogger
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class ClassLogger() : ContentLogger {

    private val logger: Logger = LoggerFactory.getLogger(HttpClient::class.java)!!

    override fun log(message: String) = logger.info(message)
}
