/*
 * Request body for paying an order: only paymentMethod must be given, while continueUrl and
 * orderPaymentType fall back to fixed defaults.
 */
package com.valtalia.model_datasource.payment

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class PaymentForOrderRequestDto(
    @SerializedName("continueUrl")
    val continueUrl: String = "https://www.app.example/",
    @SerializedName("paymentMethod")
    val paymentMethod: PaymentMethodDto,
    @SerializedName("orderPaymentType")
    val orderPaymentType: Int = 0,
)
