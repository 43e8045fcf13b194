/*
 * Immutable state holding the selection flag, the entered number, and the current error category.
 */
package app.cydera

data class CydeRaState(
    val cydeRaSelected: Boolean = false,
    val cydeRaNumber: String? = null,
    val cydeRaError: CardType = CardType.NONE,
)
