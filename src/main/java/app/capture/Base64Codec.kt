package app.capture

import android.util.Base64

/**
 * Only Base64.DEFAULT is used, so encoded text is wrapped with line breaks.
 */
class Base64Codec {
    fun encode(value: String): String =
        Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.DEFAULT)

    /**
     * Malformed input makes Base64.decode throw IllegalArgumentException, which is not caught
     * here.
     */
    fun decode(value: String): String =
        String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)

    /** Same as [encode], the name some callers use. */
    fun encrypt(value: String): String = encode(value)

    /** Same as [decode], the name some callers use. */
    fun decrypt(value: String): String = decode(value)
}
