/*
 * Moves basket data through three shapes. toBasketModel checks a network BasketRequestDto and
 * builds a BasketModel, and toBasketDomain turns that model into the Basket object. The item and
 * fee helpers convert single elements and are called from inside those two mappings. Incomplete
 * data is rejected at the DTO stage by returning null for the whole basket. The domain stage has
 * no failure path and fills defaults instead, so it runs only on a model that toBasketModel
 * produced.
 */
package app.basket.mapping

import app.address.mapper.toDomain
import app.address.mapper.toModel
import app.analytics3.Basket
import app.analytics3.BasketUser
import app.analytics3.BasketValidity
import app.analytics3.CydeRaPromotion
import app.analytics3.ItemInBasket
import app.analytics3.Picodi
import app.basket5.AdditionalFee
import app.coupon2.toCouponsModel
import app.coupon2.toCouponsViewData
import org.joda.time.DateTime
import com.valtalia.model_datasource.basket.BasketModel
import com.valtalia.model_datasource.basket.BasketRequestDto
import com.valtalia.model_datasource.basket.BasketUserModel
import com.valtalia.model_datasource.basket.BasketValidityModel
import com.valtalia.model_datasource.basket.ItemInBasketDto
import com.valtalia.model_datasource.basket.ItemInBasketModel
import com.valtalia.model_datasource.basket.PicodiModel
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeDto
import com.valtalia.model_datasource.delivery_fees.AdditionalFeeModel

// Returns null when the response has no value or any required field is missing.
fun BasketRequestDto.toBasketModel(): BasketModel? = value?.run {
    // Each `?: return null` sits inside an inline run lambda, so it returns from toBasketModel
    // itself. One missing required field, for example a null total, discards the whole basket
    // rather than just that field. Fields passed without an elvis, such as addressId, items or
    // picodi, may stay null. isSilentDeliveryAllowed falls back to false, and basketItemSourceInfo
    // is always null in a model built here.
    BasketModel(
        id = id ?: return null,
        userId = userId ?: return null,
        addressId = addressId,
        address = address?.toModel(),
        syneTorId = syneTorId,
        items = items?.map {
            // A null item list stays null; each present item is converted with toItemInBasketModel
            // and none are dropped.
            it.toItemInBasketModel()
        },
        itemTotal = itemTotal ?: return null,
        total = total ?: return null,
        delivery = delivery ?: return null,
        coupons = coupons?.toCouponsModel() ?: return null,
        standardDeliveryCost = standardDeliveryCost ?: return null,
        freeShippingThreshold = freeShippingThreshold ?: return null,
        discountThreshold = discountThreshold ?: return null,
        discountValue = discountValue ?: return null,
        discountPercentage = discountPercentage ?: return null,
        discountDelivery = discountDelivery ?: return null,
        discountFromCrossingThreshold = discountFromCrossingThreshold ?: return null,
        totalForThresholdDiscount = totalForThresholdDiscount ?: return null,
        thresholdDiscountType = thresholdDiscountType,
        availableThresholds = availableThresholds,
        totalForFreeShipping = totalForFreeShipping ?: return null,
        totalWithoutDiscount = totalWithoutDiscount ?: return null,
        isDiscountThresholdCrossed = isDiscountThresholdCrossed ?: return null,
        isFreeShipping = isFreeShipping ?: return null,
        paperBagFee = paperBagFee ?: return null,
        additionalFees = additionalFees?.mapNotNull {
            // mapNotNull drops fees that toAdditionalFeeModel rejects instead of failing the
            // basket: three fees where one lacks feeValue give a list of two.
            it.toAdditionalFeeModel()
        },
        checkoutTrialDate = checkoutTrialDate,
        insufficientStock = insufficientStock ?: return null,
        totalWeight = totalWeight ?: return null,
        maxWeight = maxWeight ?: return null,
        isBanned = isBanned ?: return null,
        picodi = picodi?.run {
            // Picodi and basket user data are optional; when absent the model field is null,
            // otherwise each field is copied over unchanged.
            PicodiModel(
                isEnabled = isEnabled,
                cashbackMessage = cashbackMessage,
                consentMessage = consentMessage,
                cashbackAmount = cashbackAmount
            )
        },
        basketUser = basketUser?.run {
            BasketUserModel(
                isAdult = isAdult,
                canOrderOutsideSynetorHours = canOrderOutsideSynetorHours
            )
        },
        basketValidity = basketValidity.run {
            // basketValidity and cydeRaPromotion are read without a safe call, so this mapping
            // treats them as always present; lastRefresh is wrapped in a Joda DateTime here.
            BasketValidityModel(
                lastRefresh = DateTime(lastRefresh),
                validityTimeInSeconds = validityTimeInSeconds
            )
        },
        isSilentDeliveryAllowed = isSilentDeliveryAllowed ?: false,
        distance = distance,
        distanceDeliveryTime = distanceDeliveryTime,
        thresholdCouponValue = thresholdCouponValue,
        thresholdDiscountInfoFromBasketValue = thresholdDiscountInfoFromBasketValue,
        basketItemSourceInfo = null,
        isB2BPromoActive = isB2BPromoActive,
        cydeRaPromotionModel = CydeRaPromotionModel(
            isBigFamilyPromoActive = cydeRaPromotion.isBigFamilyPromoActive,
            cydeRaNumber = cydeRaPromotion.cydeRaNumber
        )
    )
}

/**
 * Copies a BasketModel field by field into the domain Basket with no null checks of its own,
 * relying on toBasketModel having enforced the required fields. Coupons go through
 * toCouponsViewData, and only its coupons list is kept. addedFrom and categoryId become empty
 * strings when basketItemSourceInfo or its fields are null, as for any model straight from
 * toBasketModel.
 */
fun BasketModel.toBasketDomain(): Basket = Basket(
    id = id,
    userId = userId,
    addressId = addressId,
    address = address?.toDomain(),
    syneTorId = syneTorId,
    items = items?.map {
        // toCollection(arrayListOf()) copies the converted items into a fresh ArrayList; a null
        // item list stays null.
        it.toItemInBasketDomain()
    }?.toCollection(arrayListOf()),
    itemTotal = itemTotal,
    total = total,
    delivery = delivery,
    coupons = coupons.toCouponsViewData().coupons,
    standardDeliveryCost = standardDeliveryCost,
    freeShippingThreshold = freeShippingThreshold,
    discountThreshold = discountThreshold,
    discountValue = discountValue,
    discountPercentage = discountPercentage,
    discountDelivery = discountDelivery,
    discountFromCrossingThreshold = discountFromCrossingThreshold,
    totalForThresholdDiscount = totalForThresholdDiscount,
    thresholdDiscountType = thresholdDiscountType,
    availableThresholds = availableThresholds,
    totalForFreeShipping = totalForFreeShipping,
    totalWithoutDiscount = totalWithoutDiscount,
    isDiscountThresholdCrossed = isDiscountThresholdCrossed,
    isFreeShipping = isFreeShipping,
    paperBagFee = paperBagFee,
    additionalFees = additionalFees?.map {
        // Fees are mapped one to one with no filtering here; for models from toBasketModel,
        // incomplete fees were already dropped by toAdditionalFeeModel.
        AdditionalFee(
            messageName = it.messageName,
            translation = it.translation,
            feeValue = it.feeValue
        )
    },
    checkoutTrialDate = checkoutTrialDate,
    insufficientStock = insufficientStock,
    totalWeight = totalWeight,
    maxWeight = maxWeight,
    isBanned = isBanned,
    picodi = picodi?.run {
        Picodi(
            isEnabled = isEnabled,
            cashbackMessage = cashbackMessage,
            consentMessage = consentMessage,
            cashbackAmount = cashbackAmount
        )
    },
    basketUser = basketUser?.run {
        BasketUser(
            isAdult = isAdult,
            canOrderOutsideSynetorHours = canOrderOutsideSynetorHours
        )
    },
    basketValidity = basketValidity.run {
        // lastRefresh is passed through unchanged, so the domain gets the value built as a
        // DateTime in toBasketModel.
        BasketValidity(
            lastRefresh = lastRefresh,
            validityTimeInSeconds = validityTimeInSeconds
        )
    },
    isSilentDeliveryAllowed = isSilentDeliveryAllowed,
    distance = distance,
    distanceDeliveryTime = distanceDeliveryTime,
    thresholdCouponValue = thresholdCouponValue,
    thresholdDiscountInfoFromBasketValue = thresholdDiscountInfoFromBasketValue,
    addedFrom = basketItemSourceInfo?.basketItemSource.orEmpty(),
    categoryId = basketItemSourceInfo?.details.orEmpty(),
    isB2BPromoActive = isB2BPromoActive,
    cydeRaPromotion = CydeRaPromotion(
        isBigFamilyPromoActive = cydeRaPromotionModel.isBigFamilyPromoActive,
        cydeRaNumber = cydeRaPromotionModel.cydeRaNumber
    )
)

/**
 * Straight copy of an item into the domain type, except that a null verifyAge becomes false, so
 * the domain item always gets a definite verifyAge value.
 */
fun ItemInBasketModel.toItemInBasketDomain() = ItemInBasket(
    ean = ean,
    id = id,
    imagePath = imagePath,
    insufficientStock = insufficientStock,
    isExcludedFromDiscount = isExcludedFromDiscount,
    isFreebie = isFreebie,
    isRemovable = isRemovable,
    maxQuantity = maxQuantity,
    price = price,
    packInfo = packInfo,
    quantity = quantity,
    quantityAvailable = quantityAvailable,
    stockItemId = stockItemId,
    subtitle = subtitle,
    title = title,
    vat = vat,
    weight = weight,
    isPromo = isPromo,
    priceBeforePromo = priceBeforePromo,
    verifyAge = verifyAge ?: false
)

/**
 * Copies a network item into the model; a null subtitle becomes an empty string, while verifyAge
 * stays nullable until toItemInBasketDomain defaults it.
 */
fun ItemInBasketDto.toItemInBasketModel() = ItemInBasketModel(
    ean = ean,
    id = id,
    imagePath = imagePath,
    insufficientStock = insufficientStock,
    isExcludedFromDiscount = isExcludedFromDiscount,
    isFreebie = isFreebie,
    isRemovable = isRemovable,
    maxQuantity = maxQuantity,
    price = price,
    packInfo = packInfo,
    quantity = quantity,
    quantityAvailable = quantityAvailable,
    stockItemId = stockItemId,
    subtitle = subtitle.orEmpty(),
    title = title,
    vat = vat,
    weight = weight,
    isPromo = isPromo,
    priceBeforePromo = priceBeforePromo,
    verifyAge = verifyAge
)

/**
 * Builds a fee model only when both messageName and feeValue are present and returns null
 * otherwise; translation may be null.
 */
fun AdditionalFeeDto.toAdditionalFeeModel(): AdditionalFeeModel? {
    // A `return null` inside an argument exits the function before the constructor runs, so no
    // partial fee is created.
    return AdditionalFeeModel(
        messageName = messageName ?: return null,
        translation = translation,
        feeValue = feeValue ?: return null
    )
}
