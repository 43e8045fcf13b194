/*
 * Cancels the client engine only when invoked with a non-null failure cause.
 */
package app.http

import io.ktor.client.HttpClient
import kotlinx.coroutines.cancel

internal class CloseOnFailure(private val client: HttpClient) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause != null) client.engine.cancel()
    }
}
