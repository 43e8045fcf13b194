package app.clips.pager

/**
 * Returns the value held by [state] at the time of each call.
 */
internal class ValueProviderLambda(
    val state: ValueHolder,
) : Function0<Any?> {
    /**
     * No caching; each call sees the latest value.
     */
    override fun invoke(): Any? = state.value
}
