/*
 * Checks Buffer.isProbablyUtf8. Polish text with diacritics passes, and so does an empty buffer.
 * Three control bytes fail.
 */
package logging

import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class Utf8DetectorTest {

    @Test
    fun textIsUtf8AndControlBytesAreNotAndTheBufferIsLeftWhole() {
        val text = Buffer().writeUtf8("Zażółć gęślą jaźń\n")
        assertTrue(text.isProbablyUtf8())
        // Reading the full text back shows that the check consumed no bytes.
        assertEquals("Zażółć gęślą jaźń\n", text.readUtf8())
        assertTrue(Buffer().isProbablyUtf8())
        assertFalse(Buffer().write(byteArrayOf(0x00, 0x01, 0x02)).isProbablyUtf8())
    }
}
