/*
 * Runs the rest of the pipeline; if any throwable escapes, it raises HttpResponseReceiveFailed on
 * the owner's monitor and then rethrows that same throwable.
 */
package app.http

import app.http.response.HttpResponseContainer
import app.io.copy.HttpResponseReceiveFailed
import app.util.Pipeline

internal class ExceptionRethrowHandler(private val owner: HttpClient) {
    public suspend operator fun invoke(
        pipeline: Pipeline,
        subject: HttpResponseContainer,
    ) {
        try {
            pipeline.proceed()
        } catch (cause: Throwable) {
            owner.monitor.raise(HttpResponseReceiveFailed)
            throw cause
        }
    }
}
