/*
 * Wraps a nullable list of fee steps as the value that BaseDto exposes.
 */
package com.valtalia.model_datasource.delivery_fees

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
class DeliveryFeesDto(
    override val value: List<DeliveryFeeStepDto>?
) : BaseDto<List<DeliveryFeeStepDto>?>()
