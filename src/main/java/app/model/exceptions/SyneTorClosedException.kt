package app.model.exceptions

/** The dark store is closed; the message, when the server gives one, says why. */
class SyneTorClosedException(message: String? = null) : Exception(message)
