package app.exceptions

/** There is no active order to act on (e.g. to cancel). */
class OrderNotFoundException : Exception()
