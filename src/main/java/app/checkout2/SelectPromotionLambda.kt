/*
 * Logs a select_promotion event for a promo; when sourceUrl equals the promo ID it reuses the
 * stored queryParams, otherwise it passes mergeQueryParams(promoId, source).
 */
package app.checkout2

import app.core.mergeQueryParams

internal class SelectPromotionLambda(
    private val viewModel: HomeViewModel,
    private val promoId: String,
    private val source: String,
    private val campaign: String
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        if (sourceUrl.value == promoId) {
            logPromotion(promoId, source, campaign, queryParams.value, "select_promotion")
        } else {
            logPromotion(promoId, source, campaign, mergeQueryParams(promoId, source), "select_promotion")
        }
    }
}
