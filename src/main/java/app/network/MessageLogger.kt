package app.network

class MessageLogger : io.ktor.client.plugins.logging.Logger {
    override fun log(message: String) {
        // Every log line from the client goes to Napier's debug log.
        io.github.aakira.napier.Napier.d(message.toString())
    }
}
