/*
 * Keeps the UI state's recommended products in step with the flow for the VALTALIA_RECOMMENDATION
 * promo type; each emitted list replaces the previous one.
 */
package app.home

import app.core.update
import kotlinx.coroutines.flow.collectLatest
import slider.PromoType

class CollectRecommendationLambda(private val model: BasketViewModel) {
    suspend operator fun invoke() {
        model.reserveInventoryHolder.invoke(PromoType.VALTALIA_RECOMMENDATION).collectLatest { products ->
            update(model.uiState) { state ->
                state.copy(recommendedProducts = products)
            }
        }
    }
}
