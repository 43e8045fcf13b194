package checkout2

import androidx.lifecycle.viewModelScope
import app.core.update
import app.model.TipSource
import checkout.CheckoutEvent
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

// The flows and callbacks the checkout destination hands to checkoutScreen, under the names it
// uses; each one is a flow of CheckoutViewModel or runs one of this package's event classes.

/** The start trigger (replayed until ResetStartTrigger). */
val CheckoutViewModel.startTriggerFlow: SharedFlow<Boolean> get() = uiSharedActions

/** Fires when a bottom sheet is opened. */
val CheckoutViewModel.orderPlacedFlow: SharedFlow<Unit> get() = orderEventsSharedFlow

/** Fires on Confirm, before the sheet closes. */
val CheckoutViewModel.cardValidFlow: SharedFlow<Unit> get() = cardValidEventsSharedFlow

/** Order, network and timeout errors of the order. */
val CheckoutViewModel.paymentSheetFlow: SharedFlow<Boolean> get() = orderCaptureSharedFlow

/** Server errors (an order tried with no address). */
val CheckoutViewModel.navigationFlow: SharedFlow<Boolean> get() = validationEventsFlow

fun CheckoutViewModel.onTriggerEvent(event: CheckoutEvent) = handleEvent(event)

/** Looks the invoice address up by tax ID. */
fun CheckoutViewModel.onAddInvoiceEvent(taxId: String) {
    viewModelScope.launch { LoadLocationCoroutine(this@onAddInvoiceEvent, taxId).run() }
}

fun CheckoutViewModel.onTriggerTipsEvent(source: TipSource) {
    when (source) {
        TipSource.Other -> uiState.update { ResetTipReducer.Instance(this) }
        is TipSource.PlnTipClick -> {
            tipsInteractors.selectOrderTipInteractor(source.value)
            uiState.update { copy(savedTipValue = source.value) }
        }
        is TipSource.SaveChoiceToggle -> uiState.update { copy(saveTipChecked = source.checked) }
    }
}

fun CheckoutViewModel.onSendOrderInAdvanceEvent() {
    viewModelScope.launch { DeliverySurchargeEvent(this@onSendOrderInAdvanceEvent).send() }
}

fun CheckoutViewModel.sendAddPaymentEvent(storeName: String) = StoreNameLaunchCoroutine(this, storeName).run()

fun CheckoutViewModel.onSendFeeEvent(surchargeType: String) {
    viewModelScope.launch { SurchargeTypeEvent(this@onSendFeeEvent, surchargeType).send() }
}
