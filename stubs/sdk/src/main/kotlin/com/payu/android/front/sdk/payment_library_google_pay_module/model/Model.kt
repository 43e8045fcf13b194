// Stand-in for the PayU SDK's Google Pay model (payment_library_google_pay_module.model): the
// currency the app names and what the service reads out of a Google Pay result.
package com.payu.android.front.sdk.payment_library_google_pay_module.model

enum class Currency { PLN }

/** A Google Pay sheet's answer: the card token, when the sheet gave one. */
class GooglePayPaymentData(val googlePayToken: String?)

/** A Google Pay sheet's failure. */
class GooglePayErrorStatus(val errorMessage: String)
