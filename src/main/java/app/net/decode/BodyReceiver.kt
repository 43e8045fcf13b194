package app.net.decode

import io.ktor.http.content.NullBody
import io.ktor.utils.io.ByteReadChannel
import java.nio.charset.Charset
import io.ktor.util.reflect.TypeInfo
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Receive the response body and convert it.
 *
 * Returns the first non-null conversion. If there is none, returns the channel while it is still open,
 * or [EmptyBody] for a nullable type once the channel is closed.
 */
suspend fun receiveBody(
    list: ArrayList<Any?>,
    channel: ByteReadChannel,
    typeInfo: TypeInfo,
    charset: Charset,
): Any? {
    // Decoders are tried in list order, and all of them read from the one channel.
    val converted = ConvertingFlow(
        source = list.asFlow(),
        charset = charset,
        typeInfo = typeInfo,
        channel = channel,
    )

    // A null value is also accepted once channel.o() is true, so the search can end without a
    // conversion.
    val result: Any? = converted.firstOrNull { value ->
        value != null || channel.isClosedForRead
    }

    // The result is null both when nothing matched and when an accepted value was null.
    if (result == null) {
        // No converter produced a value. A closed channel yields EmptyBody for a nullable type and
        // fails otherwise; an open channel is handed back to the caller.
        if (channel.isClosedForRead) {
            return if (typeInfo.kotlinType?.isMarkedNullable == true) NullBody
            else throw CodecException(
                "No suitable converter found for $typeInfo", null
            )
        } else {
            // The caller gets the unconverted channel and must handle the raw body itself.
            return channel
        }
    }

    return result
}
