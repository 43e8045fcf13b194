/*
 * Pairs redirect and continue URLs with a payment authorization in one JSON-serializable data
 * object.
 */
package app.payment2

import app.datastore.JsonSerializable
import app.payment4.PaymentAuthorization

data class AuthDetailsModel(
    val redirectUri: String,
    val continueUrl: String,
    val paymentAuthorization: PaymentAuthorization
) : JsonSerializable()
