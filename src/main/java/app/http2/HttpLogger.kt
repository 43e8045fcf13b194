package app.http2

import io.github.aakira.napier.Napier
import io.ktor.client.plugins.logging.Logger

public class HttpLogger : Logger {
    override fun log(message: String) {
        // Every Ktor log line is passed unchanged to Napier's debug log.
        Napier.d("$message")
    }
}
