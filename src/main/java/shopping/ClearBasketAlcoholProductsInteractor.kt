package shopping

import app.analytics3.Basket
import basket.BasketRepository
import kotlinx.coroutines.flow.first

/**
 * Removes the age-restricted products from the basket (after the user declines the age check) and
 * returns the basket that is left.
 */
class ClearBasketAlcoholProductsInteractor(
    private val basketRepository: BasketRepository,
) {
    suspend fun getBasket(): Basket? {
        basketRepository.removeAlcoholProducts()
        return basketRepository.observeBasket().first()
    }
}
