package app.net.decode

import io.ktor.utils.io.n_2
import java.nio.charset.Charset
import types.TypeInfo

/**
 * Each collection re-runs the source and turns every decoder into its decoded value for the same
 * channel.
 */
class ConvertingFlow(
    private val source: flow.RangeFlowSource,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val channel: n_2,
) : flow.Flow<Any?> {

    override suspend fun collect(
        collector: flow.FlowCollector<Any?>,
    ) {
        source.collect(ConvertingCollector(collector, charset, typeInfo, channel))
    }

    class ConvertingCollector(
        private val collector: flow.FlowCollector<Any?>,
        private val charset: Charset,
        private val typeInfo: TypeInfo,
        private val channel: n_2,
    ) : flow.FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Every upstream value must be a ContentDecoder, or the cast throws
            // ClassCastException.
            val decoder = value as ContentDecoder
            val converted = decoder.decode(
                charset = charset,
                typeInfo = typeInfo,
                content = channel,
            )
            // Null results are emitted too, so the consumer does the filtering.
            collector.emit(converted)
        }
    }
}
