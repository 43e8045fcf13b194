// Stand-in for the PayU SDK's authorization events (payment_library_core_android.events): what a
// web payment, 3DS or CVV check is opened with. Plain data.
package com.payu.android.front.sdk.payment_library_core_android.events

enum class PaymentAuthorization { PEX, PAY_BY_LINK, _3DS }

class AuthorizationDetails private constructor(
    val link: String?,
    val continueUrl: String?,
    val authorizationType: PaymentAuthorization?,
) {
    override fun toString() = "AuthorizationDetails($authorizationType, $link, $continueUrl)"

    class Builder {
        private var link: String? = null
        private var continueUrl: String? = null
        private var authorizationType: PaymentAuthorization? = null
        fun withLink(link: String?) = apply { this.link = link }
        fun withContinueUrl(continueUrl: String?) = apply { this.continueUrl = continueUrl }
        fun withAuthorizationType(type: PaymentAuthorization?) = apply { authorizationType = type }
        fun build() = AuthorizationDetails(link, continueUrl, authorizationType)
    }
}
