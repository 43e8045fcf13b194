package app.authenticator

import io.ktor.client.request.HttpRequestBuilder

/**
 * Signs a request to one of the shop's client-authenticated endpoints (anonymous login, SMS code,
 * SMS login). The method and path passed must be the ones the request is sent with.
 */
interface ClientAuthenticator {
    enum class Method { GET, POST, PUT, DELETE }

    fun authenticate(builder: HttpRequestBuilder, httpMethod: Method, url: String)
}
