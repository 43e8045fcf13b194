package app.content

import app.http.HttpClient
import app.logging.Logger
import app.logging.LoggerFactory

class ClassLogger() : ContentLogger {

    /**
     * Messages are logged under the HttpClient class name; the call throws if no logger is
     * returned.
     */
    private val logger: Logger = LoggerFactory.getLogger(HttpClient::class.java)!!

    override fun log(message: String) = logger.info(message)
}
