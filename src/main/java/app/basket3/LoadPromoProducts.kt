/*
 * Collects promo products for the source's PromoType and writes every emitted list into state; a
 * label matching no PromoType makes valueOf throw.
 */
package app.basket3

import app.core.update
import product.ui.RecommendationSource
import slider.PromoType

internal suspend fun BasketViewModel.loadPromoProducts(promoType: RecommendationSource) {

    getPromoProductsInteractor(PromoType.valueOf(promoType.label))
        .collect {
            state.update { state ->
                state.copy(products = it)
            }
        }

}
