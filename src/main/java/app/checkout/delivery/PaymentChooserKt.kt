/*
 * Embeds a view-based payment chooser widget in Compose through AndroidView and passes its events
 * back to the caller. The factory inflates the layout, hands an action wrapper around the widget
 * to the caller, and raises flags. The update block runs after creation and again whenever state
 * it reads changes. It uses those flags to trim the inner layout once, restore saved input text
 * once, and clear payment methods once after cleanPaymentMethods emits. Saveable states keep the
 * typed text and the restore flag across configuration changes. setViewsEnabled then pushes the
 * enabled flag down the whole widget tree.
 */
package app.checkout.delivery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.payment.ui.FocusChangeHandler
import app.payment.ui.TextChangeListener
import app.payment.ui.findEditText as findTextInput
import app.payment.ui.getSelectedPaymentSource
import app.payment4.PaymentSource
import checkout.PaymentChooserActions
import checkout.WidgetPaymentChooserActions
import com.valtalia.app.R
import com.payu.android.front.sdk.payment_library_card_scanner.scanner.pay.card.PayCardScanner
import com.payu.android.front.sdk.payment_library_google_pay_adapter.GooglePayAdapter
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import com.payu.android.front.sdk.payment_library_payment_chooser.payment_method.external.widget.PaymentChooserWidget
import common.FunctionClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import theme.LabelColor

/**
 * Parameters with defaults fall back to the no-op callback objects, so callers pass only the
 * handlers they need.
 */
@Composable
fun PaymentChooser(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    googlePayService: GooglePayService?,
    onSelectedMethodChanged: (PaymentSource) -> kotlin.Unit,
    providePaymentChooserActions: (PaymentChooserActions) -> kotlin.Unit,
    onFocusChanged: (kotlin.Boolean) -> Unit = NoOpBooleanCallback,
    cleanPaymentMethods: Flow<kotlin.Any?>,
    onPaymentMethodsCleaned: () -> kotlin.Unit = NoOpAction,
    onClickListener: () -> kotlin.Unit = NoOpUnitAction,
    onError: (kotlin.Exception) -> kotlin.Unit = NoOpExceptionCallback,
) {
    // Raised when cleanPaymentMethods emits; update reads it, so the clearing runs against the
    // live widget and the flag is then reset.
    val needToCleanPaymentMethodWhenWidgetInitialized = remember { mutableStateOf(false) }

    // Holds the text typed into the widget's input, saved across configuration changes so it can
    // be written back after the view is re-created.
    val anyValue = rememberSaveable(init = EmptyTextStateInit) // Стейт для текста

    // Флаг: после создания виджета восстановить в нём сохранённый текст
    val shouldRestoreText = rememberSaveable(init = FalseStateInit)

    // Set in the factory so the inner container is trimmed only once per created widget.
    val needsLayoutTrim = remember { mutableStateOf(false) }

    // The constant key starts this collector once per composition; each emission only raises the
    // flag, and the actual clearing waits for the next update pass.
    LaunchedEffect("cleanPaymentMethods") {
        cleanPaymentMethods.collectLatest { needToCleanPaymentMethodWhenWidgetInitialized.value = true }
    }

    // The factory runs once per view instance, before the first update; setting both flags here
    // makes the one-time steps in update apply to this new widget.
    AndroidView(
        factory = { context ->
            shouldRestoreText.value = true
            needsLayoutTrim.value = true
            val view = LayoutInflater.from(context).inflate(R.layout.payment_chooser, null, false)
            val paymentChooserWidget = view.findViewById<PaymentChooserWidget>(R.id.payment_chooser_widget)
            if (paymentChooserWidget != null) {
                // The caller gets actions only when the inflated layout contains the widget.
                providePaymentChooserActions(WidgetPaymentChooserActions(paymentChooserWidget))
            }
            view
        },
        modifier = modifier,
        update = { view ->
            val widget = view.findViewById<PaymentChooserWidget>(R.id.payment_chooser_widget)
            if (widget != null) {
                view.findViewById<View>(com.payu.android.front.sdk.payment_library_card_scanner.R.id.selected_payment_method_widget)

                // Удаляем первый дочерний элемент вложенного контейнера виджета
                val layout = widget.getChildAt(0) as? ViewGroup
                val child = layout?.getChildAt(0) as? ViewGroup
                val linearLayout = child?.getChildAt(0) as? ViewGroup
                // Removal happens only when the nested container has children; if it is still
                // empty, the flag stays set and a later update tries again.
                if (needsLayoutTrim.value) {
                if (linearLayout != null && linearLayout.childCount > 0) {
                    linearLayout.removeViewAt(0)
                    needsLayoutTrim.value = false
                }
                }
                
                (widget.getChildAt(0) as? ViewGroup)?.getChildAt(1)
                    ?.let { it as? ViewGroup }
                    ?.getChildAt(0)
                    ?.let { it as? ViewGroup }
                    ?.getChildAt(0)
                    .let { it as TextView }
                    .setTextColor(LabelColor.toArgb())

                // The payment-methods adapter and the card scanner are set again on every update
                // pass; the adapter is set only when a service was supplied.
                if (googlePayService != null) {
                    widget.setPaymentMethodsAdapter(GooglePayAdapter(googlePayService))
                }
                widget.setCardScannerAPI(PayCardScanner())
                
                // Observation needs the lifecycle owner found from the view tree; if none is
                // found, this pass registers no observer.
                val lifecycleOwner = widget.findViewTreeLifecycleOwner()
                if (lifecycleOwner != null) {
                    val paymentMethod = widget.paymentMethod
                    // update may run many times, so an observer is added each time; exceptions
                    // from the callback go to onError instead of crashing.
                    // The observer of the previous pass is removed first, so observers do not pile up.
                    paymentMethod.removeObservers(lifecycleOwner)
                    // The emitted value is ignored; the selection is read back from the widget
                    // itself.
                    paymentMethod.observe(lifecycleOwner) { _ ->
                        try {
                            onSelectedMethodChanged(widget.getSelectedPaymentSource())
                        } catch (e: Exception) {
                            onError(e)
                        }
                    }
                }
                
                // Uses the variant that keeps the current selection, then notifies the caller and
                // lowers the flag, so each emission clears only once.
                if (needToCleanPaymentMethodWhenWidgetInitialized.value) {
                    widget.cleanPaymentMethodsWithoutCleaningSelectedMethod()
                    onPaymentMethodsCleaned()
                    needToCleanPaymentMethodWhenWidgetInitialized.value = false
                }
                
                // Because the factory raises this flag, text saved before re-creation is put back
                // into the new input field once.
                if (shouldRestoreText.value) {
                    val str = anyValue.value
                    val widgetEditText = widget.findTextInput()
                    widgetEditText?.setText(str)
                    shouldRestoreText.value = false
                }
                
                val widgetEditText = widget.findTextInput()
                if (widgetEditText == null) {
                    // Without an input field, the caller is told that focus is lost.
                    onFocusChanged(false)
                }
                widgetEditText?.setOnFocusChangeListener(FocusChangeHandler(onFocusChanged))
                widget.findTextInput()?.setOnClickListener(FunctionClickListener(onClickListener, 1))
                // Each text change is copied into anyValue, which feeds the restore step above.
                widget.findTextInput()?.addTextChangedListener(TextChangeListener { anyValue.value = it })
                // Applied last so the enabled flag reaches every child view the widget contains.
                setViewsEnabled(widget, enabled)
            }
        }
    )
}

/**
 * Recursively sets isEnabled on the view and then on each descendant, depth first; a view that is
 * not a ViewGroup is set on its own.
 */
fun setViewsEnabled(view: android.view.View, enabled: kotlin.Boolean) {
    view.isEnabled = enabled
    if (view is ViewGroup) {
        view.children.forEach { child ->
            setViewsEnabled(child, enabled)
        }
    }
}
