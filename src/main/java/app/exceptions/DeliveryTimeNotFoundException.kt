package app.exceptions

/** No dark store is known, so no delivery time can be asked for. */
class DeliveryTimeNotFoundException : Exception()
