package app.storyteller.viewer

import com.torsano.domain.entities.Error

/** No-op error handler: ignores all errors. */
private object ErrorIgnoringHandler : (Error) -> Unit {
    /**
     * Errors passed here are dropped without logging or rethrowing.
     */
    override fun invoke(error: Error) {}
}
