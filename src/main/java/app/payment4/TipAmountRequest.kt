package app.payment4

/** The amount, in hundredths, for which a Google Pay card token is requested. */
data class TipAmountRequest(val totalPrice: Int)
