/*
 * Builds an order-payment request DTO from a payment source and a level, copying the source's
 * value and type name into the payment method and the level's value into the order payment type.
 */
package app.payment2

import app.payment4.PaymentSource
import app.payment4.PaymentType2
import com.valtalia.model_datasource.payment.BlikDataDto
import com.valtalia.model_datasource.payment.PaymentForOrderRequestDto
import com.valtalia.model_datasource.payment.PaymentMethodDto

/**
 * Card is always null; the authorization code is copied only when the source is a
 * PaymentSource.PblSource, and a default BlikDataDto is attached only for the
 * BLIK_AUTHORIZATION_CODE type.
 */
internal fun PaymentSource.toPaymentForOrderRequest(orderPaymentType: Level) = PaymentForOrderRequestDto(
    paymentMethod = PaymentMethodDto(
        value = value,
        type = type.name,
        card = null,
        authorizationCode = if (this is PaymentSource.PblSource) authorizationCode else null,
        blikData = if (type == PaymentType2.BLIK_AUTHORIZATION_CODE) BlikDataDto() else null
    ),
    orderPaymentType = orderPaymentType.value
)
