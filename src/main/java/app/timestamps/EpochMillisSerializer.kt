/*
 * Converts between nullable epoch milliseconds and timestamp strings. Reading strips colons and
 * parses with a compact pattern, yielding null when parsing fails. Writing formats in UTC with a
 * numeric offset and puts the colon back into that offset. Both directions share two formatters
 * guarded by the object's lock.
 */
package app.timestamps

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object EpochMillisSerializer : KSerializer<Long?> {

    override val descriptor =
        PrimitiveSerialDescriptor("StringToMilisecondEpochSerializer", PrimitiveKind.STRING)

    /**
     * Matches the colon-free form, so a time of 10:30:00 with offset +01:00 arrives here as
     * 103000+0100.
     */
    private val utcFormat = SimpleDateFormat(
        /* pattern = */ "yyyy-MM-dd'T'HHmmssZ",
        /* locale = */ Locale.ROOT
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private val isoFormat = SimpleDateFormat(
        /* pattern = */ "yyyy-MM-dd'T'HH:mm:ssZ",
        /* locale = */ Locale.ROOT
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Splits the final four offset digits into sign-plus-hours and minutes, so "+0000" gives "+00"
     * and "00".
     */
    private val offsetPattern = """([+-]\d{2})(\d{2})$""".toRegex()

    // SimpleDateFormat is not thread-safe and both formats are shared, so calls take turns.
    @Synchronized
    override fun deserialize(decoder: Decoder): Long? {
        val dateString = decoder.decodeString()

        return try {
            // Strip all colons so that both time and offset match the compact pattern
            val cleaned = dateString.replace(":", "")
            utcFormat.parse(cleaned)?.time
        } catch (_: ParseException) {
            null
        }
    }

    @Synchronized
    override fun serialize(encoder: Encoder, value: Long?) {
        if (value == null) {
            // Null timestamps are written as null without touching either formatter.
            return encoder.encodeNull()
        }

        // With the zone fixed to UTC, Z renders "+0000", which the regex then turns into "+00:00".
        val isoWithOffset = isoFormat.format(value)

        try {
            // Turn a "+HHmm" zone offset into "+HH:mm"
            val formatted = offsetPattern.replace(
                input = isoWithOffset,
                transform = OffsetFormatMapper
            )
            encoder.encodeString(formatted)
        } catch (e: ParseException) {
            encoder.encodeNull()
        }
    }
}
