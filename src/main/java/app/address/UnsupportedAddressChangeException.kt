package app.address

/**
 * Reported to the error queue when the user tried to switch to an address outside every delivery area; the error dialog shows its own message for it.
 */
class UnsupportedAddressChangeException : Exception()
