/*
 * An error callback that ignores every Error passed to it.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.Error

internal object NoOpErrorHandler : (Error) -> Unit {
    override fun invoke(it: Error) {
        // do nothing
    }
}
