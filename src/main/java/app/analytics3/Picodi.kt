/*
 * Groups an enabled flag, cashback and consent texts, and a cashback amount.
 */
package app.analytics3

data class Picodi(
    val isEnabled: Boolean,
    val cashbackMessage: String,
    val consentMessage: String,
    val cashbackAmount: Float
)
