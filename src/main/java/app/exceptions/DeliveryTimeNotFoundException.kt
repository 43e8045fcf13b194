package app.exceptions

/** No delivery time can be had because no dark store is selected (thrown before asking the API). */
class DeliveryTimeNotFoundException : Exception()
