/*
 * Maps coupon data between layers: DTOs become datasource models, and models become the UI's
 * Coupon, with each field copied by name.
 */
package app.coupon2

import app.coupon.Coupon
import com.valtalia.model_datasource.coupon.CouponDto
import com.valtalia.model_datasource.coupon.CouponModel
import com.valtalia.model_datasource.coupon.CouponsModel
import datetime.DateTimeValue

/**
 * Converts each DTO in order, so an empty list gives a CouponsModel with no coupons.
 */
fun List<CouponDto>.toCouponsModel(): CouponsModel = CouponsModel(map { it.toCouponModel() })

/**
 * A null validity date stays null, and a present one is wrapped in DateTimeValue. These two dates
 * are the only values transformed rather than copied.
 */
internal fun CouponModel.toCouponViewData(): Coupon = Coupon(
    couponId = id,
    name = name,
    display = display,
    description = description,
    validTill = validTill?.let { DateTimeValue(it) },
    validFrom = validFrom?.let { DateTimeValue(it) },
    freeShipping = freeShipping,
    noPaperBags = noPaperBags,
    fixedDiscount = fixedDiscount,
    percentDiscount = percentDiscount,
    referal = referal,
    gift = gift,
    valid = valid,
    minOrderValue = minOrderValue,
    calculatedDiscount = calculatedDiscount,
    usageNumber = usageNumber
)

/**
 * A one-to-one field copy: no value is checked or defaulted here.
 */
internal fun CouponDto.toCouponModel(): CouponModel = CouponModel(
    id = id,
    name = name,
    display = display,
    description = description,
    validTill = validTill,
    validFrom = validFrom,
    freeShipping = freeShipping,
    noPaperBags = noPaperBags,
    fixedDiscount = fixedDiscount,
    percentDiscount = percentDiscount,
    referal = referal,
    gift = gift,
    valid = valid,
    minOrderValue = minOrderValue,
    calculatedDiscount = calculatedDiscount,
    usageNumber = usageNumber
)
