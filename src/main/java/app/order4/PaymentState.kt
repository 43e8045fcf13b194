/*
 * Holds the payment part of the review screen state and is replaced through copy. By default the
 * status is no-op, nothing has failed or been selected, there is no Google Pay service or chooser
 * actions, and age verification is closed.
 */
package app.order4

import app.actions.CloseAction
import app.actions.UiAction
import checkout.PaymentChooserActions
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import app.payment4.OrderStatus

data class PaymentState(val paymentStatus: OrderStatus = OrderStatus.NoopEvent, val paymentFailed: Boolean = false, val googlePayService: GooglePayService? = null, val paymentChooserActions: PaymentChooserActions? = null, val isAnyPaymentMethodSelected: Boolean = false, val ageVerificationState: UiAction = CloseAction.instance)
