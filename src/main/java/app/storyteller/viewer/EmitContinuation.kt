/*
 * Resuming it emits null to the wrapped StoryAdsCollector, ignoring the result.
 */
package app.storyteller.viewer

internal class EmitContinuation(
    private val collector: StoryAdsCollector
) {
    suspend fun invokeSuspend(result: Any?) = collector.emit(null)
}
