package app.address

/**
 * Reported to the error queue when a newly added address came back from the server outside every delivery area (no synetor id); the error dialog shows its own message for it.
 */
class AddressAddedException : Exception()
