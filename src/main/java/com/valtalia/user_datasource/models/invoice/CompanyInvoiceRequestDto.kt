/*
 * Wraps a nullable CompanyInvoiceDto as the value of a BaseDto.
 */
package com.valtalia.user_datasource.models.invoice

import androidx.annotation.Keep
import com.valtalia.domain.base.BaseDto

@Keep
data class CompanyInvoiceRequestDto(
    override val value: CompanyInvoiceDto?
) : BaseDto<CompanyInvoiceDto?>()
