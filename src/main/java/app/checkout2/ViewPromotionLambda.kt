/*
 * Logs a view_promotion event; if sourceUrl matches the promo ID the stored queryParams are sent,
 * else mergeQueryParams(promoId, source) supplies them.
 */
package app.checkout2

import app.core.mergeQueryParams

internal class ViewPromotionLambda(
    private val viewModel: HomeViewModel,
    private val promoId: String,
    private val source: String,
    private val campaign: String
) {
    suspend operator fun invoke(): Unit = with(viewModel) {
        if (sourceUrl.value == promoId) {
            logPromotion(promoId, source, campaign, queryParams.value,  "view_promotion")
        } else {
            logPromotion(promoId, source, campaign, mergeQueryParams(promoId, source),  "view_promotion")
        }
    }
}
