package app.storyteller.viewer

import com.torsano.domain.entities.Error

/** No-op error dismiss handler: silently dismisses all errors. */
private object ErrorDismissHandler : (Error) -> Unit {
    /**
     * Dismissal does nothing, so callers see no change when an error is passed.
     */
    override fun invoke(error: Error) {}
}
