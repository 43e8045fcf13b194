/*
 * Holds a parsed URL's parts and derives their encoded forms lazily, each computed once on first
 * use. Equality and hashing rest only on urlString.
 */
package app.url

import io.ktor.http.Parameters as UrlParameters
import io.ktor.http.URLProtocol as UrlProtocol
import io.ktor.http.encodeURLParameter
import io.ktor.http.encodeURLPath
import io.ktor.http.encodeURLQueryComponent
import io.ktor.http.formUrlEncode

class Url(
        val protocol: UrlProtocol,
        val host: String,
        val port: Int,
        val pathSegments: List<String>,
        val parameters: UrlParameters,
        fragment: String,
        val user: String?,
        val password: String?,
        val trailingQuery: Boolean,
        val urlString: String
) {

    /**
     * Port 0 means unset, so host "example.com" gives "example.com" with port 0 and
     * "example.com:8080" with port 8080.
     */
    val authority: String by lazy { (if (port != 0) "$host:$port" else host) }

    val encodedPath: String by lazy { pathSegments.joinToString("/") { it.encodeURLPath() } }

    /**
     * Segments ["a", "b c"] encode to "a/b%20c" and become "/a/b%20c". An empty path, or one
     * already starting with "/", is kept as it is.
     */
    val fullPath: String by lazy {
        when {
            encodedPath.isNotEmpty() && !encodedPath.startsWith("/") -> "/$encodedPath"
            else -> encodedPath
        }
    }

    val encodedUserInfo: String by lazy {
        when {
            user == null -> ""
            password == null -> user.encodeURLParameter()
            else -> "${user.encodeURLParameter()}:${password.encodeURLParameter()}"
        }
    }

    val encodedFragment: String by lazy { fragment.encodeURLQueryComponent() }

    val encodedQuery: String by lazy {
        // A "?" is appended only when the URL had a trailing query marker but no parameters.
        parameters.formUrlEncode() + (if (trailingQuery && parameters.isEmpty()) "?" else "")
    }

    override fun equals(other: Any?): Boolean =
            other is Url && urlString == other.urlString

    override fun hashCode(): Int = urlString.hashCode()

    override fun toString(): String = urlString

    init {
        require(port in 0..65535) { "port must be between 0 and 65535, or 0 if not set" }
    }
}
