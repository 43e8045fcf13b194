/*
 * Holds one gradient color and its position; the parser stores 50% as 0.5.
 */
package gradient

data class ColorStop(
    val color: String,
    val stop: Float,
)
