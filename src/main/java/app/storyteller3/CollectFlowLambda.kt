/*
 * Collects the wrapped flow through a BooleanCollector, so every value reaching the given
 * collector must be a Boolean.
 */
package app.storyteller3

private class CollectFlowLambda(
    private val flow: kotlinx.coroutines.flow.Flow<Any?>,
) {
    suspend operator fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        flow.collect(BooleanCollector(collector))
    }
}
