package checkout

import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget

/**
 * Handle on the payment chooser widget, given to the screen state once the widget is created.
 */
interface PaymentChooserActions {
    val widget: PaymentChooserWidget
}

/** The actions of one inflated PaymentChooserWidget. */
class WidgetPaymentChooserActions(override val widget: PaymentChooserWidget) : PaymentChooserActions
