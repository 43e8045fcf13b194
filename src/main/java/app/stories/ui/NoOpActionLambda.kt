/*
 * Accepts a FetchResult and does nothing, for callers that require a callback.
 */
package app.stories.ui

import app.storyteller3.FetchResult

internal object NoOpActionLambda : (FetchResult) -> Unit {

    override fun invoke(it: FetchResult) {
    }
}
