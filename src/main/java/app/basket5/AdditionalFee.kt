/*
 * Holds one extra fee: its message name, optional translation and amount.
 */
package app.basket5

data class AdditionalFee(
    val messageName: String,
    val translation: String?,
    val feeValue: Float,
)
