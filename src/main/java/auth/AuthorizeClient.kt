package auth

import io.ktor.client.HttpClient

/**
 * Hands out the HTTP client that sends the bearer token with each request.
 */
interface AuthorizeClient {
    fun client(): HttpClient

    /** Builds a fresh client, so the next request loads the current tokens. */
    fun reset()
}
