package app.orderstatus

/** One card of the delivery status list. */
sealed class StatusItem {
    object Loading : StatusItem()
    object PinCode : StatusItem()
    object Empty : StatusItem()
}
