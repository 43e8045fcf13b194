/*
 * Wraps remote basket calls and pushes each returned basket into a shared coordinator, from which
 * observers read basket state and diff events. Most suspend methods call one BasketApi endpoint
 * and pass the result, null or not, through applyBasketModel. That method writes it to the
 * coordinator with force set. For a non-null basket whose syneTorId differs from the last one
 * seen, it also resolves a city name and sends it to StorytellerConfig and analytics. The last id
 * and city sit in companion fields, so every instance of the class shares them, and error handling
 * differs from method to method.
 */
package app.basket2

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.analytics3.Basket
import app.analytics3.BasketDiff
import app.analytics3.ProductInBasket
import app.area.GeoPoint
import app.basket.mapping.toBasketDomain
import app.basket.mapping.toSourceInfoDto
import app.basket5.BasketProgressBarStep
import app.exceptions.ErrorListException
import app.exceptions.ErrorSetException
import app.exceptions.ReachabilityCheck
import app.storyteller2.StorytellerConfig
import app.sort.InventoryRepository
import basket.api.BasketApi
import com.valtalia.basket_datasource.remote.api.LocationDto
import com.valtalia.model_datasource.basket.BasketModel
import com.valtalia.model_datasource.basket.ProductInBasketDto
import com.valtalia.model_datasource.cydeRa.CydeRaNumberDto
import com.valtalia.model_datasource.cydeRa.CydeRaPromotionModelDto
import synetor.SyneTorRepository
import delivery.address.Address2
import app.errorqueue.ErrorQueueRepository
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.NonFatalLogger
import basket.BasketRepository

class BasketRepositoryImpl(
    private val basketApi: BasketApi,
    private val basketDataSource: BasketCoordinator,
    internal val inventoryRepository: InventoryRepository,
    private val errorQueueRepository: ErrorQueueRepository,
    private val eventLogger: AnalyticsTracker,
    private val nonFatalLogger: NonFatalLogger,
    private val syneTorRepository: SyneTorRepository,
    private val setCustomAttributeInteractor: StorytellerConfig,
    ) : BasketRepository {

    companion object {

        /**
         * Text form of the last applied basket's syneTorId, compared in applyBasketModel to decide
         * whether the location attributes must be sent again; as a companion field it outlives any
         * single repository instance.
         */
        private var lastSyneTorId: String = ""

        /**
         * City name resolved for lastSyneTorId, handed back to resolveCityName as the previous
         * value on the next change.
         */
        private var lastLocationCity: String = ""
    }

    override fun getBasketState(): SharedFlow<BasketDiff> {
        return basketDataSource.basketEvents
    }

    /**
     * Null when the coordinator currently holds no basket.
     */
    override fun getBasketTotal(): Float? {
        return basketDataSource.basketState.value?.total
    }

    /**
     * ErrorSet, ErrorList and UnknownHost exceptions are queued for display, while any other
     * exception is dropped without trace, so callers never see a failure; the broad Exception
     * catch must stay last or it would absorb the specific cases.
     */
    override suspend fun refreshBasket(addressId: Long) {
        try {
            basketApi.setCurrentAddress2(addressId).applyBasketModel()
        } catch (e: ErrorSetException) {
            errorQueueRepository.add(e)
        } catch (e: ErrorListException) {
            errorQueueRepository.add(e)
        } catch (e: UnknownHostException) {
            errorQueueRepository.add(e)
        } catch (e: Exception) {
        }
    }

    /**
     * No catch here, so any API exception reaches the caller.
     */
    override suspend fun refreshBasketForTimeSlot(address: Address2) {
        basketApi.getBasketByAddress2(address.id).applyBasketModel()
    }

    override suspend fun setCydeRaNumber(cydeRaNumber: String) {
        basketApi.saveCydeRaNumber2(CydeRaNumberDto(cydeRaNumber))
    }

    /**
     * A null response becomes an ErrorListException with an empty list; otherwise the basket is
     * applied before being mapped to the domain type.
     */
    override suspend fun fetchBasket(): Basket {
        return (basketApi.removeFromBasketAlcoholProducts2()
            ?: throw ErrorListException(emptyList()))
            .also { it.applyBasketModel() }
            .toBasketDomain()
    }

    override suspend fun fetchBasketForLocation(geoPoint: GeoPoint, handleErrors: Boolean) {
        val basketModel = basketApi.getBasketByLocation2(
            LocationDto(
                longitude = geoPoint.longitude,
                latitude = geoPoint.latitude
            )
        ).also {
            // Only a null response with handleErrors set runs the reachability check, on the IO
            // dispatcher, and queues its result.
            if (it == null && handleErrors) {
                errorQueueRepository.add(
                    withContext(Dispatchers.IO) { ReachabilityCheck.check() }
                )
            }
        }
        // A null response is still passed on, so the coordinator receives null here.
        basketModel.applyBasketModel()
    }

    override suspend fun fetchLatestBasket(): Basket {
        // A null response throws NullPointerException, not the ErrorListException that fetchBasket
        // raises.
        return basketApi.clearBasket2()!!
            .also { it.applyBasketModel() }
            .toBasketDomain()
    }

    override suspend fun fetchBasketOrNull(basketId: Long): Basket? {
        // A null response is still applied and then yields null to the caller.
        return basketApi.detachCoupon2(basketId).also { it.applyBasketModel() }?.toBasketDomain()
    }

    override suspend fun fetchBasketById(basketId: Long): Basket? {
        return basketApi.attachCoupon2(basketId).also { it.applyBasketModel() }?.toBasketDomain()
    }

    override suspend fun addProductToBasket(productToBasketDomain: ProductInBasket) {
        val basketModel = basketApi.removeFromBasket2(
            product = ProductInBasketDto(
                ean = productToBasketDomain.ean,
                quantity = productToBasketDomain.quantity,
                basketItemSourceInfo = productToBasketDomain.itemSource.toSourceInfoDto(),
            ),
            basketItemId = productToBasketDomain.itemInBasketId,
        ) ?: return
        // Reached only for a non-null response; a null one returns early, so the coordinator keeps
        // its current basket, unlike the methods that apply nullable results directly.
        basketModel.applyBasketModel()
    }

    override suspend fun addProductAndRefresh(productToBasketDomain: ProductInBasket) {
        val basketModel = basketApi.addToBasket2(
            product = ProductInBasketDto(
                ean = productToBasketDomain.ean,
                quantity = productToBasketDomain.quantity,
                basketItemSourceInfo = productToBasketDomain.itemSource.toSourceInfoDto(),
            )
        ) ?: return
        basketModel.applyBasketModel()
    }

    /**
     * The coordinator's state is first mapped by BasketMappingFlow, then wrapped in
     * ProductEnrichingFlow together with this repository.
     */
    override fun observeBasket(): ProductEnrichingFlow =
        ProductEnrichingFlow(
            BasketMappingFlow(
                upstream = basketDataSource.basketState
            ),
            this
        )

    override suspend fun reloadBasket() {
        // Goes straight to the coordinator with force false and skips the location-attribute step
        // in applyBasketModel.
        basketDataSource.updateBasket(basketApi.getBasket2(), false)
    }

    override suspend fun clearBasketRemote(basketId: Long) {
        basketApi.removeCoupon2(basketId)
    }

    override suspend fun getDeliveryFees(cached: Boolean): List<BasketProgressBarStep> {
        // A null response or null fee list gives an empty list; each fee maps field by field, so
        // two fees give two steps in the same order.
        return basketApi.getDeliveryFees2(cached)
            ?.fees
            ?.map { BasketProgressBarStep(it.fee, it.sortKey, it.valueFrom, it.valueTo) }
            ?: emptyList()
    }

    override suspend fun applyCydeRaPromotion(apply: Boolean) {
        basketApi.manageCydeRaPromo2(CydeRaPromotionModelDto(apply)).applyBasketModel()
    }

    override fun setBasketLoading(loading: Boolean) {
        basketDataSource.basketLoading.value = loading
    }

    /**
     * Fire-and-forget: the update runs on a new IO scope after this method has already returned,
     * and it bypasses applyBasketModel.
     */
    override fun clear() {
        CoroutineScope(Dispatchers.IO).launch {
            basketDataSource.updateBasket(null, false)
        }
    }

    override fun getDeliveryFeesState(): StateFlow<BasketProgressBarStep?> {
        return basketDataSource.validity
    }

    override suspend fun refreshBasketSafely() {
        try {
            basketApi.getBasket2().applyBasketModel()
        } catch (e: Exception) {
            // On any failure the coordinator is left unchanged and only the message is logged as a
            // non-fatal exception.
            nonFatalLogger.log(Exception("Exception while refreshing basket - ${e.message}"))
        }
    }

    override suspend fun clearBasket() {
        basketApi.clearBasket2().applyBasketModel()
    }

    override suspend fun removeAlcoholProducts() {
        basketApi.removeFromBasketAlcoholProducts2().applyBasketModel()
    }

    override suspend fun attachCoupon(couponId: Long) {
        basketApi.attachCoupon2(couponId).applyBasketModel()
    }

    override suspend fun detachCoupon(couponId: Long) {
        basketApi.detachCoupon2(couponId).applyBasketModel()
    }

    /**
     * Null until setPicodiEnabled is first called; held in memory per instance, unlike the
     * companion fields.
     */
    private val picodiEnabled = MutableStateFlow<Boolean?>(null)

    override fun picodiEnabledFlow(): Flow<Boolean?> = picodiEnabled

    override suspend fun setPicodiEnabled(enabled: Boolean) {
        picodiEnabled.value = enabled
    }

    // Stores the basket and, when the dark store changed, updates the user's location attributes.
    private suspend fun BasketModel?.applyBasketModel() {
        // The basket, or null, is stored with force true before any location work, so observers
        // update even when the attribute step is skipped.
        basketDataSource.updateBasket(possible = this, force = true)
        this?.let { basket ->
            withContext(Dispatchers.Default) {
                // basket.syneTorId is nullable, so a null id compares as the text "null"; a
                // repeated null id is treated as unchanged and skips the update.
                if (lastSyneTorId == basket.syneTorId.toString()) {
                    return@withContext
                } else {
                    // With a null syneTorId the resolver is not called and the name falls back to
                    // an empty string.
                    val syneTorName = basket.syneTorId?.let { synetorId ->
                        syneTorRepository.resolveCityName(synetorId, lastSyneTorId, lastLocationCity)
                    } ?: ""
                    // Both fields are updated before the IO calls, so the next basket with the
                    // same id returns early even while these calls are still running.
                    lastSyneTorId = basket.syneTorId.toString()
                    lastLocationCity = syneTorName
                    withContext(Dispatchers.IO) {
                        setCustomAttributeInteractor("location", syneTorName)
                        eventLogger.track(AnalyticsEvent.SetUserParamsEvent("location_city", syneTorName))
                        // The id is sent as text, for example 42 becomes "42" and a null id
                        // becomes "null".
                        eventLogger.track(AnalyticsEvent.SetUserParamsEvent("location_id", basket.syneTorId.toString()))
                    }
                }
            }
        }
    }
}
