package app.exceptions

/** The server refused a coupon; [message] is its first error message, if any. */
class CouponException(message: String?) : Exception(message)
