/*
 * Gives the UserAgent plugin the agent string passed in at construction.
 */
package app.network

import io.ktor.client.plugins.UserAgentConfig

class HostConfig(private val userAgent: String) : (UserAgentConfig) -> Unit {
    override fun invoke(install: UserAgentConfig) {
        install.agent = userAgent
    }
}
