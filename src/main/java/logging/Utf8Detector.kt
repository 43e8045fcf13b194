package logging

import okio.Buffer
import java.io.EOFException

fun Buffer.isProbablyUtf8(): Boolean {
    // Copies at most the first 64 bytes into a separate buffer, so the receiver is left unchanged,
    // then checks up to 16 code points for control characters other than whitespace.
    val peek = Buffer()
    val toPeek = size.coerceAtMost(64L)
    return try {
        copyTo(peek, 0L, toPeek)
        repeat(16) {
            // Fewer than 16 code points, including an empty buffer, count as UTF-8.
            if (peek.exhausted()) return true
            val codePoint = peek.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
