/*
 * Error callback that drops every Error; one shared instance is kept in IGNORE_ERROR.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.Error

internal class IgnoreErrorLambda : Function1<Error, Unit> {
    override fun invoke(error: Error): Unit {
        // Do nothing
    }

    companion object {
        val IGNORE_ERROR = IgnoreErrorLambda()
    }
}
