package app.address

/**
 * Reported to the error queue when an edited address came back from the server outside every delivery area (no synetor id); the error dialog shows its own message for it.
 */
class AddressEditedException : Exception()
