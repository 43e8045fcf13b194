package app.network

import mv.e1_2

class HostConfig(private val userAgent: String) : (e1_2.a_2) -> Unit {
    override fun invoke(install: e1_2.a_2) {
        // Every request sends the given userAgent string.
        install.a = userAgent
    }
}
