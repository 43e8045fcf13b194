package units

import androidx.compose.ui.unit.Dp

/**
 * Compose's Dp helpers in a form Java can call: a dimension travels as its float value in dp.
 */
object DimensionValues {
    @JvmStatic
    fun areEqual(a: Float, b: Float): Boolean = Dp(a) == Dp(b)

    @JvmStatic
    fun describe(value: Float): String = Dp(value).toString()
}
