/*
 * Suspending wrapper passing each fetch result, null included, to a plain callback.
 */
package app.storyteller.viewer

import app.storyteller3.FetchResult

internal class StateCollector(
    private val block: (FetchResult?) -> Unit,
) {
    suspend operator fun invoke(value: FetchResult?) {
        block(value)
    }
}
