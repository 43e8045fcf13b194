package graphics

import androidx.compose.ui.graphics.Color

/**
 * Compose's Color helpers in a form Java can call: a colour travels as its packed `long` value
 * (Color.value), which Java can hold but not wrap in the inline Color class itself.
 */
object ColorValues {
    /** Stability marker of Color (stable), as its Java callers read it. */
    @JvmField
    val stability: Int = 0

    @JvmStatic
    fun areEqual(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic
    fun describe(value: Long): String = Color(value.toULong()).toString()
}
