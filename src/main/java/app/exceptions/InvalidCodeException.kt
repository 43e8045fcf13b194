package app.exceptions

/** The server rejected the SMS code that was entered. */
class InvalidCodeException(message: String) : Exception(message)
