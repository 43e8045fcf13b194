package app.address

/**
 * Reported to the error queue when the user tried to delete their last address; the error dialog shows its own message for it.
 */
class LastAddressException : Exception()
