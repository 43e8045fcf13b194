package app.order

/** Calling the courier needs the courier and order ids of the loaded order; one is missing. */
class MissingOrderIdsError(message: String?) : Exception(message)
