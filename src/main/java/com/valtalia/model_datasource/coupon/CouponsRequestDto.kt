/*
 * Wraps a nullable list of non-null CouponDto entries as BaseDto's value.
 */
package com.valtalia.model_datasource.coupon

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class CouponsRequestDto(
    override val value: List<CouponDto>?
) : BaseDto<List<CouponDto>?>()
