package app.http2

import ev.d_2
import io.ktor.client.plugins.logging.Logger

public class HttpLogger : Logger {
    override fun log(message: String) {
        // Every Ktor log line is passed unchanged to d_2.a.
        d_2.a("$message")
    }
}
