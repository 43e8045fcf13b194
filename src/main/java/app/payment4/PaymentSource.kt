/*
 * Maps each way of paying to a fixed pair of PaymentType2 and PaymentAuthorization, plus the value
 * string sent along. Subclasses only choose those constants and supply the value.
 */
package app.payment4

import app.payment4.PaymentAuthorization.PAY_BY_LINK
import app.payment4.PaymentAuthorization.PEX
import app.payment4.PaymentAuthorization._3DS
import app.payment4.PaymentType2.BLIK_AUTHORIZATION_CODE
import app.payment4.PaymentType2.BLIK_TOKEN
import app.payment4.PaymentType2.CARD_TOKEN
import app.payment4.PaymentType2.PBL

sealed class PaymentSource(val type: PaymentType2, val gateway: PaymentAuthorization, val value: String) {
    class PayByLinkSource(value: String) : PaymentSource(PBL, PAY_BY_LINK, value)
    class BlikTokenSource(value: String) : PaymentSource(BLIK_TOKEN, _3DS, value)
    /**
     * The value is the entered code only for Normal. Unset and Cancelled both fall back to the
     * literal "blik", so these two cannot be told apart by value.
     */
    class BlikCodeSource(val authorizationCode: AuthorizationCode) :
        PaymentSource(
            BLIK_AUTHORIZATION_CODE,
            _3DS,
            when (authorizationCode) {
                is AuthorizationCode.Normal -> authorizationCode.authorizationCode
                else -> "blik"
            }
        )


    /**
     * The token is the value and the code is kept on the side, so the type stays BLIK_TOKEN.
     */
    class BlikTokenCodeSource(value: String, val authorizationCode: AuthorizationCode) :
        PaymentSource(BLIK_TOKEN, _3DS, value)

    class CardTokenSource(value: String) : PaymentSource(CARD_TOKEN, _3DS, value)
    /**
     * Uses the _3DS gateway, while PayByLinkSource uses PAY_BY_LINK for the same PBL type.
     */
    class PblSource(value: String, val authorizationCode: String) : PaymentSource(PBL, _3DS, value)
    /**
     * Reports CARD_TOKEN as its type and differs from CardTokenSource only by the PEX gateway.
     */
    class PexTokenSource(value: String) : PaymentSource(CARD_TOKEN, PEX, value)
}
