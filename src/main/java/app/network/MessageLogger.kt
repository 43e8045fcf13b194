package app.network

class MessageLogger : pv.d_2 {
    override fun a(message: String) {
        // Every log line from the client goes to ev.d_2.a.
        ev.d_2.a(message.toString())
    }
}
