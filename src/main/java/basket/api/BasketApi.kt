/*
 * Wraps the basket, coupon, delivery-fee and ixsavia HTTP endpoints in suspend functions that each
 * get a client from AuthorizeClient, send one request and turn the response envelope into a model,
 * null or an exception. Calls that change the basket or coupons check the envelope's success flag
 * and errors list, while the plain reads and the address and location lookups hand the envelope
 * straight to a mapper. addToBasket2, clearBasket2 and removeFromBasket2 share one chain that
 * turns error codes into exception types. BasketCoordinator is asked only for the current maximum
 * weight when a weight-limit error arrives. The class keeps no mutable state, so the methods can
 * be called in any order.
 */
package basket.api

import app.address.mapper.toModel
import com.valtalia.basket_datasource.remote.api.LocationDto
import com.valtalia.domain.base.NoValueDto
import com.valtalia.model_datasource.basket.BasketModel
import com.valtalia.model_datasource.basket.BasketRequestDto
import com.valtalia.model_datasource.basket.BasketUserModel
import com.valtalia.model_datasource.basket.BasketValidityModel
import com.valtalia.model_datasource.basket.PicodiModel
import com.valtalia.model_datasource.basket.ProductInBasketDto
import com.valtalia.model_datasource.cydeRa.CydeRaNumberDto
import com.valtalia.model_datasource.cydeRa.CydeRaPromotionModelDto
import com.valtalia.model_datasource.syneTor.SyneTorDtoRequestDto
import com.valtalia.model_datasource.syneTor.SyneTorModel
import com.valtalia.model_datasource.delivery_fees.DeliveryFeeStepModel
import com.valtalia.model_datasource.delivery_fees.DeliveryFeesDto
import com.valtalia.model_datasource.delivery_fees.DeliveryFeesModel
import app.basket2.BasketCoordinator
import app.exceptions.ErrorListException
import app.exceptions.ErrorSetException
import app.basket.mapping.CydeRaPromotionModel
import app.basket.mapping.toAdditionalFeeModel
import app.basket.mapping.toBasketModel
import app.basket.mapping.toItemInBasketModel
import org.joda.time.DateTime
import logging.NonFatalLogger
import app.coupon2.toCouponsModel
import app.mapping.synetor.requestDtoToModel
import app.errors2.OutOfStockException
import app.errors2.ThrottledErrorListException
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.contentType
import auth.AuthorizeClient
import kotlin.coroutines.cancellation.CancellationException

/**
 * Each call catches any exception but a cancellation from the request or body parsing, logs it as non-fatal and then
 * continues with an empty response object, so network failures reach callers through the same
 * success and errors checks as server-side failures.
 */
class BasketApi(private val authorizeClient: AuthorizeClient, private val basketDataSource: BasketCoordinator, private val nonFatalLogger: NonFatalLogger) {
    /**
     * This returns whatever toBasketModel yields and throws only a cancellation, even when the request failed.
     */
    suspend fun getBasket2(): BasketModel? {
        val basket2 = try {
            authorizeClient.client().get { url("api/basket") }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The tag in each log message drops the 2 suffix, so a search of the logs for
            // getBasket2 finds nothing; search for getBasket() instead.
            nonFatalLogger.log(Exception("BasketApi | getBasket(): with Exception: $e"))
            BasketRequestDto(null)
        }
        return basket2.toBasketModel()
    }

    /**
     * Posts the product as JSON. On success it builds the model inline instead of through
     * toBasketModel, so it can copy the caller's basketItemSourceInfo into the result. On failure
     * it turns the error codes into exception types.
     */
    suspend fun addToBasket2(
            product: ProductInBasketDto
    ): BasketModel? {
        // The request body is the same ProductInBasketDto whose basketItemSourceInfo is later
        // copied into the model, so that one field comes from the caller, not from the server
        // reply.
        val basketItem2 = try {
            authorizeClient.client().post {
                url("api/basket/add")
                contentType(ContentType.Application.Json)
                setBody(product)
            }.body<BasketRequestDto>()

        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | addToBasket(): with Exception: $e"))
            BasketRequestDto(null)
        }

        // Each required field is read with ?: return@let null, so a single missing value, for
        // example a null total, makes the whole lambda yield null, and the method returns null
        // even though success was set. Fields passed without an elvis, such as addressId, items
        // and distance, stay nullable. isSilentDeliveryAllowed falls back to false, and
        // basketValidity is read without a null-safe call and wrapped in a Joda DateTime.
        if (basketItem2.success) return basketItem2.value?.let { basket ->
            BasketModel(
                    id = basket.id ?: return@let null,
                    userId = basket.userId ?: return@let null,
                    addressId = basket.addressId,
                    address = basket.address?.toModel(),
                    syneTorId = basket.syneTorId,
                    items = basket.items?.map { it.toItemInBasketModel() },
                    itemTotal = basket.itemTotal ?: return@let null,
                    total = basket.total ?: return@let null,
                    delivery = basket.delivery ?: return@let null,
                    coupons = basket.coupons?.toCouponsModel() ?: return@let null,
                    standardDeliveryCost = basket.standardDeliveryCost ?: return@let null,
                    freeShippingThreshold = basket.freeShippingThreshold ?: return@let null,
                    discountThreshold = basket.discountThreshold ?: return@let null,
                    discountValue = basket.discountValue ?: return@let null,
                    discountPercentage = basket.discountPercentage ?: return@let null,
                    discountDelivery = basket.discountDelivery ?: return@let null,
                    discountFromCrossingThreshold = basket.discountFromCrossingThreshold ?: return@let null,
                    totalForThresholdDiscount = basket.totalForThresholdDiscount ?: return@let null,
                    thresholdDiscountType = basket.thresholdDiscountType,
                    availableThresholds = basket.availableThresholds,
                    totalForFreeShipping = basket.totalForFreeShipping ?: return@let null,
                    totalWithoutDiscount = basket.totalWithoutDiscount ?: return@let null,
                    isDiscountThresholdCrossed = basket.isDiscountThresholdCrossed
                            ?: return@let null,
                    isFreeShipping = basket.isFreeShipping ?: return@let null,
                    paperBagFee = basket.paperBagFee ?: return@let null,
                    additionalFees = basket.additionalFees?.mapNotNull { it.toAdditionalFeeModel() },
                    checkoutTrialDate = basket.checkoutTrialDate,
                    insufficientStock = basket.insufficientStock ?: return@let null,
                    totalWeight = basket.totalWeight ?: return@let null,
                    maxWeight = basket.maxWeight ?: return@let null,
                    isBanned = basket.isBanned ?: return@let null,
                    picodi = basket.picodi?.let { dto ->
                        PicodiModel(
                                isEnabled = dto.isEnabled,
                                cashbackMessage = dto.cashbackMessage,
                                consentMessage = dto.consentMessage,
                                cashbackAmount = dto.cashbackAmount
                        )
                    },
                    basketUser = basket.basketUser?.let { dto ->
                        BasketUserModel(
                                isAdult = dto.isAdult,
                                canOrderOutsideSynetorHours = dto.canOrderOutsideSynetorHours
                        )
                    },
                    basketValidity = BasketValidityModel(
                            lastRefresh = DateTime(basket.basketValidity.lastRefresh),
                            validityTimeInSeconds = basket.basketValidity.validityTimeInSeconds
                    ),
                    isSilentDeliveryAllowed = basket.isSilentDeliveryAllowed ?: false,
                    distance = basket.distance,
                    distanceDeliveryTime = basket.distanceDeliveryTime,
                    thresholdCouponValue = basket.thresholdCouponValue,
                    thresholdDiscountInfoFromBasketValue = basket.thresholdDiscountInfoFromBasketValue,
                    basketItemSourceInfo = product.basketItemSourceInfo,
                    isB2BPromoActive = basket.isB2BPromoActive,
                    cydeRaPromotionModel = basket.cydeRaPromotion.let { dto ->
                        CydeRaPromotionModel(
                                isBigFamilyPromoActive = dto.isBigFamilyPromoActive,
                                cydeRaNumber = dto.cydeRaNumber
                        )
                    }
            )
        }
        // Codes are tested in a fixed order, so a reply listing both WeightLimitReached and
        // OutOfStock raises ThrottledErrorListException. The weight passed with it comes from
        // basketDataSource.currentMaxWeight(), or is 17000.0f when that returns null.
        if (basketItem2.errors.any { it.code == "WeightLimitReached" })
            throw ThrottledErrorListException(basketDataSource.currentMaxWeight()
                    ?: 17000.0f, basketItem2.errors)
        // OutOfStockException gets the full error list, not only the OutOfStock entries.
        if (basketItem2.errors.any { it.code == "OutOfStock" })
            throw OutOfStockException(basketItem2.errors)
        // LocationNotSupported and any unmatched code both end in ErrorSetException with the whole
        // list. An empty errors list matches no any call and also falls through to that last
        // throw.
        if (basketItem2.errors.any { it.code == "LocationNotSupported" }) {
            throw ErrorSetException(basketItem2.errors)
        }
        throw ErrorSetException(basketItem2.errors)
    }

    /**
     * Sends the promotion toggle with PUT. A failed envelope raises ErrorSetException, and a
     * successful one whose mapping yields null raises ErrorListException, so callers can tell the
     * two cases apart by exception type.
     */
    suspend fun manageCydeRaPromo2(dto: CydeRaPromotionModelDto): BasketModel {
        val basket2 = try {
            authorizeClient.client().put {
                url("/api/basket/setBigFamilyPromo")
                contentType(ContentType.Application.Json)
                setBody(dto)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | manageCydeRaPromo(): with Exception: $e"))
            BasketRequestDto(null)
        }
        if (!basket2.success) throw ErrorSetException(basket2.errors)
        return basket2.toBasketModel() ?: throw ErrorListException(basket2.errors)
    }

    /**
     * Stores the card number through the users endpoint with PUT and returns nothing. The reply
     * carries no value, so its success flag is the only result, and an unset flag raises
     * ErrorSetException with the server's errors.
     */
    suspend fun saveCydeRaNumber2(dto: CydeRaNumberDto) {
        val basket2 = try {
            authorizeClient.client().put {
                url("/api/users/big-family-card")
                contentType(ContentType.Application.Json)
                setBody(dto)
            }.body<NoValueDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | saveCydeRaNumber(): with Exception: $e"))
            NoValueDto(false)
        }
        if (!basket2.success) throw ErrorSetException(basket2.errors)
    }

    /**
     * Posts with a JSON content type but no body. A success returns the mapped basket, which may
     * be null, and a failure goes through the same error-code chain as addToBasket2.
     */
    suspend fun clearBasket2(): BasketModel? {
        val basket2 = try {
            authorizeClient.client().post {
                url("api/basket/clear")
                contentType(ContentType.Application.Json)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | clearBasket(): with Exception: $e"))
            BasketRequestDto(null)
        }
        if (basket2.success) return basket2.toBasketModel()
        // Same order as in addToBasket2: the weight limit first, then stock, then the
        // ErrorSetException fallback.
        if (basket2.errors.any { it.code == "WeightLimitReached" })
            throw ThrottledErrorListException(basketDataSource.currentMaxWeight()
                    ?: 17000.0f, basket2.errors)
        if (basket2.errors.any { it.code == "OutOfStock" })
            throw OutOfStockException(basket2.errors)
        if (basket2.errors.any { it.code == "LocationNotSupported" }) {
            throw ErrorSetException(basket2.errors)
        }
        throw ErrorSetException(basket2.errors)
    }

    /**
     * Unlike addToBasket2, the product sent here is only a request body. Its basketItemSourceInfo
     * is never passed to the mapping used on success.
     */
    suspend fun removeFromBasket2(product: ProductInBasketDto, basketItemId: Int): BasketModel? {
        // A basketItemId of 0 adds no query, so the server sees only the product body. Any other
        // value is appended as it is, for example 42 gives api/basket/remove?basketItemId=42, and
        // a negative id is sent unchanged.
        val pathQuery = if (basketItemId != 0) "?basketItemId=$basketItemId" else ""
        val basketItem2 = try {
            authorizeClient.client().post {
                url("api/basket/remove${pathQuery}")
                contentType(ContentType.Application.Json)
                setBody(product)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | removeFromBasket(): with Exception: $e"))
            BasketRequestDto(null)
        }
        // A success returns toBasketModel's result as it is, null included. The exception chain
        // below runs only when success is not set.
        if (basketItem2.success) return basketItem2.toBasketModel()
        if (basketItem2.errors.any { it.code == "WeightLimitReached" })
            throw ThrottledErrorListException(basketDataSource.currentMaxWeight()
                    ?: 17000.0f, basketItem2.errors)
        if (basketItem2.errors.any { it.code == "OutOfStock" })
            throw OutOfStockException(basketItem2.errors)
        if (basketItem2.errors.any { it.code == "LocationNotSupported" }) {
            throw ErrorSetException(basketItem2.errors)
        }
        throw ErrorSetException(basketItem2.errors)
    }

    /**
     * Posts to removeProhibitedItems with no body and without the error-code chain. A success
     * gives the mapped basket or null, and anything else raises ErrorSetException.
     */
    suspend fun removeFromBasketAlcoholProducts2(): BasketModel? {
        val basket2 = try {
            authorizeClient.client().post {
                url("api/basket/removeProhibitedItems")
                contentType(ContentType.Application.Json)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | removeFromBasketAlcoholProducts(): with Exception: $e"))
            BasketRequestDto(null)
        }
        if (basket2.success) return basket2.toBasketModel()
        else throw ErrorSetException(basket2.errors)
    }

    /**
     * Posts to the same setaddress path as getBasketByAddress2, but with no content type. Unlike
     * that method it throws: ErrorSetException on failure, and ErrorListException when a
     * successful reply maps to null.
     */
    suspend fun setCurrentAddress2(id: Long): BasketModel {
        val basket2 = try {
            authorizeClient.client().post {
                url("/api/basket/setaddress/$id")
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | setCurrentAddress(): with Exception: $e"))
            BasketRequestDto(null)
        }
        return if (basket2.success) {
            basket2.toBasketModel() ?: throw ErrorListException(basket2.errors)
        } else throw ErrorSetException(basket2.errors)
    }

    /**
     * This throws only a cancellation; failures come back as whatever toBasketModel yields for that response.
     */
    suspend fun getBasketByAddress2(id: Long): BasketModel? {
        val basket2 = try {
            authorizeClient.client().post {
                // Same request path as setCurrentAddress2. Only the added JSON content type and
                // the lack of any success or error check set this method apart.
                url("/api/basket/setaddress/$id")
                contentType(ContentType.Application.Json)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | getBasketByAddress(): with Exception: $e"))
            BasketRequestDto(null)
        }
        return basket2.toBasketModel()
    }

    /**
     * Posts the LocationDto as JSON and, like getBasketByAddress2, returns the mapping result
     * without looking at success or errors, so a failed request surfaces only through what the
     * mapper makes of it.
     */
    suspend fun getBasketByLocation2(location: LocationDto): BasketModel? {
        val basket2 = try {
            authorizeClient.client().post {
                url("/api/basket/setlocation")
                contentType(ContentType.Application.Json)
                setBody(location)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | getBasketByLocation(): with Exception: $e"))
            BasketRequestDto(null)
        }
        return basket2.toBasketModel()
    }

    /**
     * Uses GET with a JSON content type but no body. It returns nothing and throws
     * ErrorSetException whenever success is not set, whether the envelope came from the server or
     * from the catch branch.
     */
    suspend fun removeCoupon2(id: Long) {
        val basket2: NoValueDto = try {
            authorizeClient.client().get {
                url("/api/coupons/remove/$id")
                contentType(ContentType.Application.Json)
            }.body<NoValueDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | removeCoupon(): with Exception: $e"))
            NoValueDto(false)
        }
        if (!basket2.success) {
            throw ErrorSetException(basket2.errors)
        }
    }

    /**
     * Attaching and detaching both give a non-null basket or throw, using the same two exception
     * types as manageCydeRaPromo2.
     */
    suspend fun attachCoupon2(id: Long): BasketModel {
        val basket2 = try {
            authorizeClient.client().post {
                // The coupon id goes straight into the path, for example id 7 gives
                // /api/basket/coupons/attach/7. Detaching builds its path the same way.
                url("/api/basket/coupons/attach/$id")
                contentType(ContentType.Application.Json)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | attachCoupon(): with Exception: $e"))
            BasketRequestDto(null)
        }
        if (basket2.success) return basket2.toBasketModel() ?: throw ErrorListException(basket2.errors)
        throw ErrorSetException(basket2.errors)
    }

    suspend fun detachCoupon2(id: Long): BasketModel {
        val basket2 = try {
            authorizeClient.client().post {
                url("/api/basket/coupons/detach/$id")
                contentType(ContentType.Application.Json)
            }.body<BasketRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | detachCoupon(): with Exception: $e"))
            BasketRequestDto(null)
        }
        if (basket2.success) return basket2.toBasketModel() ?: throw ErrorListException(basket2.errors)
        throw ErrorSetException(basket2.errors)
    }

    /**
     * The mapping to a model is left to SyneTorMapper, including how a failed or empty response
     * is handled.
     */
    suspend fun getSyneTorById2(id: Int): SyneTorModel? {
        val syneTor2: SyneTorDtoRequestDto = try {
            authorizeClient.client().get {
                // The id is placed in the path, for example 5 gives /api/ixsavia/byid/5, and the
                // envelope goes to the mapper with no success check here.
                url("/api/ixsavia/byid/$id")
            }.body<SyneTorDtoRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | getSyneTorById(): with Exception: $e"))
            SyneTorDtoRequestDto(null)
        }
        return syneTor2.requestDtoToModel()
    }

    /**
     * Returns the fee steps as a model, or null when the envelope has no value. This includes the
     * fallback used after a caught exception, if that carries no value.
     */
    suspend fun getDeliveryFees2(onlyActive: Boolean): DeliveryFeesModel? {
        val deliveryFees2 = try {
            authorizeClient.client().get {
                url("/api/deliveryfees")
                // The onlyActive flag is sent under the query name flatten, for example true gives
                // /api/deliveryfees?flatten=true, so the parameter name and the Kotlin name
                // differ.
                parameter("flatten", onlyActive)
            }.body<DeliveryFeesDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | getDeliveryFees(): with Exception: $e"))
            DeliveryFeesDto(null)
        }
        // A null value gives null, and an empty list gives a DeliveryFeesModel with no steps. Each
        // step copies fee, sortKey, valueFrom and valueTo by position, and success is never
        // checked, so only value decides the result.
        return deliveryFees2.value?.map {
            DeliveryFeeStepModel(it.fee, it.sortKey, it.valueFrom, it.valueTo)
        }?.let {
            DeliveryFeesModel(it)
        }
    }

    /**
     * Fetches the default entry from a path without a leading slash. Like getSyneTorById2, it
     * leaves every failure case to requestDtoToModel.
     */
    suspend fun getDefaultSyneTor2(): SyneTorModel? {
        val syneTor2: SyneTorDtoRequestDto = try {
            authorizeClient.client().get {
                url("api/ixsavia/default")
            }.body<SyneTorDtoRequestDto>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            nonFatalLogger.log(Exception("BasketApi | getDefaultSyneTor(): with Exception: $e"))
            SyneTorDtoRequestDto(null)
        }
        return syneTor2.requestDtoToModel()
    }
}
