package app.serialization2

import android.graphics.Color
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ColorSerializer : KSerializer<Int?> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        serialName = ColorSerializer::class.toString(),
        kind = PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): Int? {

        // Invalid color text makes parseColor throw an IllegalArgumentException.
        return Color.parseColor(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: Int?) {

        value ?: return

        // Colors with a nonzero alpha keep all eight digits, so 0xFF112233 becomes "#FF112233".
        // Zero alpha keeps its digits too, so 0x00112233 becomes "#00112233".
        encoder.encodeString(
            String.format("#%08X", value)
        )
    }
}
