/*
 * Carries the big-family promotion flag and nullable number between mapping layers.
 */
package app.basket.mapping

data class CydeRaPromotionModel(
    val isBigFamilyPromoActive: Boolean,
    val cydeRaNumber: String?
)
