/*
 * Pairs a response value with the type it is expected to convert to.
 */
package app.http.response

import io.ktor.util.reflect.TypeInfo

public data class HttpResponseContainer(
    public val expectedType: TypeInfo,
    public val response: Any
)
