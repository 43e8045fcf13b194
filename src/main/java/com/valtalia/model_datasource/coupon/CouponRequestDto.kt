/*
 * Wraps a single nullable CouponDto as the value of a BaseDto.
 */
package com.valtalia.model_datasource.coupon

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class CouponRequestDto(override val value: CouponDto?) : BaseDto<CouponDto?>()
