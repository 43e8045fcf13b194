/*
 * Runs an HttpClientCall's response through the owner's receive pipeline, stores the result on the
 * call, then proceeds with the call; other subjects throw IllegalStateException.
 */
package app.http

import app.util.Pipeline
import hv.HttpClientCall

internal class HttpResponseReceiver(private val owner: HttpClient) {
    public suspend operator fun invoke(
        pipeline: Pipeline,
        subject: Any
    ) = when (subject) {
        is HttpClientCall -> {
            subject.response = owner.receivePipeline.execute(Unit, subject.response)
            pipeline.proceedWith(subject)
        }
        else -> error("Error: HttpClientCall expected, but found $subject(${subject::class}).")
    }
}
