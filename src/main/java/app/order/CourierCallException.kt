package app.order

/** The call to the courier was refused; carries the server's first error message, if any. */
class CourierCallException(message: String?) : Exception(message)
