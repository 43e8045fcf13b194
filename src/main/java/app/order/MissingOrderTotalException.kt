package app.order

/** No basket total is known, so the amount of a payment cannot be computed. */
class MissingOrderTotalException : Exception()
