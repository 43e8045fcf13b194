package app.storyteller3

private class CollectFlowLambda(
    private val flow: tx.f_2<Any?>,
) {
    suspend operator fun invoke(collector: tx.g_2<Any?>) {
        // Wrapping the collector casts each element of the flow to Boolean before it is forwarded.
        flow.collect(BooleanCollector(collector))
    }
}
