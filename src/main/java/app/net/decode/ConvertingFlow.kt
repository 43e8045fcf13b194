/*
 * Lazily turns a flow of converters into a flow of decoded values. Collecting ConvertingFlow wraps
 * the downstream collector in a ConvertingCollector, which runs each upstream element's
 * deserialize on the same channel, charset and type and emits the result, null included, so the
 * downstream can stop at the first acceptable one.
 */
package app.net.decode

import io.ktor.serialization.ContentConverter
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import io.ktor.util.reflect.TypeInfo

class ConvertingFlow(
    private val source: kotlinx.coroutines.flow.Flow<Any?>,
    private val charset: Charset,
    private val typeInfo: TypeInfo,
    private val channel: ByteReadChannel,
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
    ) {
        source.collect(ConvertingCollector(collector, charset, typeInfo, channel))
    }

    class ConvertingCollector(
        private val collector: kotlinx.coroutines.flow.FlowCollector<Any?>,
        private val charset: Charset,
        private val typeInfo: TypeInfo,
        private val channel: ByteReadChannel,
    ) : kotlinx.coroutines.flow.FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // An element that is not a ContentConverter fails this cast with ClassCastException,
            // which ends collection.
            val decoder = value as ContentConverter
            val converted = decoder.deserialize(
                charset = charset,
                typeInfo = typeInfo,
                content = channel,
            )
            collector.emit(converted)
        }
    }
}
