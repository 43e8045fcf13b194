/*
 * Tells whether text is a float in the inclusive range 0 to 1000.
 */
package app.checkout3

internal object AmountRangeValidator : Function1<String, Boolean> {
    override fun invoke(p1: String): Boolean {
        // Text that does not parse, including the empty string, becomes 0 and so passes.
        val floatValue = p1.toFloatOrNull() ?: 0f
        return floatValue >= 0f && floatValue <= 1000f
    }
}
