package basket

import app.analytics3.Basket
import app.analytics3.ProductInBasket
import app.area.GeoPoint
import app.analytics3.BasketDiff
import app.basket5.BasketProgressBarStep
import delivery.address.Address2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's basket on the backend, kept for the chosen address or location, with its delivery
 * fees. Implemented by app.basket2.BasketRepositoryImpl.
 */
interface BasketRepository {
    /** What changed in the basket, each time it changes. */
    fun getBasketState(): SharedFlow<BasketDiff>

    /** The basket's total, null before a basket is known. */
    fun getBasketTotal(): Float?

    suspend fun refreshBasket(addressId: Long)

    suspend fun refreshBasketForTimeSlot(address: Address2)

    suspend fun setCydeRaNumber(cydeRaNumber: String)

    suspend fun fetchBasket(): Basket

    suspend fun fetchBasketForLocation(geoPoint: GeoPoint, handleErrors: Boolean)

    suspend fun fetchLatestBasket(): Basket

    suspend fun fetchBasketOrNull(basketId: Long): Basket?

    suspend fun fetchBasketById(basketId: Long): Basket?

    suspend fun addProductToBasket(productToBasketDomain: ProductInBasket)

    suspend fun addProductAndRefresh(productToBasketDomain: ProductInBasket)

    /** The basket, with each item's stock state merged in; null before a basket is known. */
    fun observeBasket(): Flow<Basket?>

    suspend fun reloadBasket()

    suspend fun clearBasketRemote(basketId: Long)

    suspend fun getDeliveryFees(cached: Boolean): List<BasketProgressBarStep>

    suspend fun applyCydeRaPromotion(apply: Boolean)

    fun setBasketLoading(loading: Boolean)

    fun clear()

    fun getDeliveryFeesState(): StateFlow<BasketProgressBarStep?>

    suspend fun refreshBasketSafely()

    /** Empties the basket on the server and stores the basket it answers. */
    suspend fun clearBasket()

    /** Removes the age-restricted products from the basket on the server. */
    suspend fun removeAlcoholProducts()

    suspend fun attachCoupon(couponId: Long)

    suspend fun detachCoupon(couponId: Long)

    /** The user's Picodi choice for this session: null until one is made. */
    fun picodiEnabledFlow(): Flow<Boolean?>

    suspend fun setPicodiEnabled(enabled: Boolean)
}
