/*
 * Describes one payment method as data that extends JsonSerializable.
 */
package valtalia.payment

import app.datastore.JsonSerializable
import app.payment4.PaymentAuthorization
import app.payment4.PaymentType2

/**
 * Only paymentMethodClass and authorizationCode may be null.
 */
data class ValtaliaPaymentMethodModel(
    val paymentMethodClass: String?,
    val type: PaymentType2,
    val paymentAuthorization: PaymentAuthorization,
    val value: String,
    val authorizationCode: String?
) : JsonSerializable()
