package app.analytics3

/**
 * cydeRaNumber may be null even when the promotion is active.
 */
data class CydeRaPromotion(
    val isBigFamilyPromoActive: Boolean,
    val cydeRaNumber: String?,
)
