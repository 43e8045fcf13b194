package exceptions

/** A failure of the app's own operations (used in @Throws of payment-method sync). */
open class AppException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
