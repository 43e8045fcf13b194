/*
 * Converts horizontal alignment between lowercase text names and Android Gravity int constants for
 * kotlinx.serialization. Only start, center and end map; any other value throws
 * SerializationException in either direction.
 */
package app.serialization2

import android.view.Gravity
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object AlignmentSerializer : KSerializer<Int?> {

    /**
     * Declared as a string primitive because the value travels as text, not as the int.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = AlignmentSerializer::class.toString(),
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Int? {

        val src = decoder.decodeString()

        // Matching ignores case under Locale.ROOT, so "Center" decodes to CENTER_HORIZONTAL, and a
        // decoded result is never null.
        return when (src.lowercase(Locale.ROOT)) {

            "start" -> Gravity.START
            "center" -> Gravity.CENTER_HORIZONTAL
            "end" -> Gravity.END

            else -> throw SerializationException("Unexpected alignment value of $src")
        }
    }

    override fun serialize(encoder: Encoder, value: Int?) {

        // A null value returns without encoding anything.
        value ?: return

        val formatted =
            when (value) {

                Gravity.START -> "start"
                Gravity.CENTER_HORIZONTAL -> "center"
                Gravity.END -> "end"

                else -> throw SerializationException("Unexpected alignment value of $value")
            }

        encoder.encodeString(formatted)
    }
}
