/*
 * Supplies a nullable StockDto as the value required by BaseDto.
 */
package com.valtalia.model_datasource.stocks

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class StocksRequestDto(override val value: StockDto?) : BaseDto<StockDto?>()
