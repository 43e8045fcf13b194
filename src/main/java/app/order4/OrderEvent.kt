/*
 * Closed set of events the order screen reacts to, covering navigation, refresh, payment choice
 * and confirmation, age verification, courier calls, errors and completion.
 */
package app.order4

import app.payment4.PaymentSource
import checkout.PaymentChooserActions

sealed class OrderEvent {
    object Refresh : OrderEvent()
    object Back : OrderEvent()
    data class HandleException(val exception: Exception) : OrderEvent()
    object Close : OrderEvent()
    object Dismiss : OrderEvent()
    data class PaymentMethodChanged(val method: PaymentSource?) : OrderEvent()
    /**
     * Empty is a class rather than an object, so every instance is distinct and compares by
     * identity.
     */
    class Empty : OrderEvent()
    data class SetPaymentChooserAction(val actions: PaymentChooserActions) : OrderEvent()
    object ConfirmPayment : OrderEvent()
    object RequestAgeVerification : OrderEvent()
    object CallToCourier : OrderEvent()
    data class Error(val throwable: Exception) : OrderEvent()
    object Ignored : OrderEvent()
    object OrderFinished : OrderEvent()

}
