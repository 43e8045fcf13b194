package app.exceptions

/** No dark store is known for the current location, so no delivery time (or product detail) can be had. */
class DeliveryTimeNotFoundException : Exception()
