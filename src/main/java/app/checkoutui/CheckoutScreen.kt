/*
 * Renders the checkout as one scrolling column built from the CheckoutScreenState it is given.
 * Private helpers supply address text, currency-formatted prices and the shared title, line and
 * summary-row styles. Data moves one way: state comes in, and user actions leave as CheckoutEvent
 * values through onSwipeEvent or the other callbacks, so nothing here changes the state directly.
 * The only local state is the payment-error flag and the invoice tax-id text. Three LaunchedEffect
 * blocks handle the side-effect flows and the completed-payment navigation.
 */
package app.checkoutui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseModel
import app.checkout.delivery.PaymentChooser
import app.checkout3.CheckoutNavBar2
import app.checkout3.CheckoutSheet
import app.checkout3.EmitStateLambda
import app.checkout3.OrderInAdvanceClick
import app.core.PriceFormatter
import app.model.TipSource
import app.navigation.ConfigStates
import app.payment4.OrderStatus
import app.theme.AppFontFamily
import app.ui.buttons.ActionButton
import checkout.BottomSheetContent
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import com.valtalia.app.R
import delivery.address.Address2
import kotlinx.coroutines.flow.Flow

/**
 * The checkout screen: delivery address (and the address choice), products, tip, delivery
 * instructions, invoice, the price summary, the payment method, ordering in advance (day and slot)
 * and the order button, which first asks whether a courier can deliver now (or after a wait). Every change goes to the view
 * model as a CheckoutEvent or one of its callbacks; the view model's flows are turned into what
 * the screen shows or where it goes: a server error (no address) opens the address list, an
 * order error shows the payment error, a completed payment opens the order-waiting screen.
 */
@Composable
fun checkoutScreen(
    customerInfoFlow: CheckoutScreenState,
    startTriggerFlow: Flow<Boolean>,
    orderPlacedFlow: Flow<Unit>,
    cardValidFlow: Flow<Unit>,
    paymentSheetFlow: Flow<Boolean>,
    navigationFlow: Flow<Boolean>,
    onSwipeEvent: (CheckoutEvent) -> Unit,
    emptyStatesAction: (String) -> Unit,
    tipsAction: (TipSource) -> Unit,
    sendOrderInAdvanceEvent: () -> Unit,
    sendAddPaymentEvent: (String) -> Unit,
    sendFeeEvent: (String) -> Unit,
    navigationAction: (BaseModel) -> Unit,
) {
    // The parameter is already a CheckoutScreenState value, not a flow, so every read below uses
    // whatever the caller passed on this recomposition.
    val state = customerInfoFlow
    // Set from paymentSheetFlow and OR-ed with state.isErrorVisible further down, so either source
    // shows the error text; tapping that text or the order button clears this local half.
    var paymentError by remember { mutableStateOf(false) }
    // Keyed on the flow instance: the same flow across recompositions keeps one collector, while a
    // new flow object restarts it. Each emission overwrites the flag, so an emitted false hides an
    // earlier error.
    LaunchedEffect(paymentSheetFlow) { paymentSheetFlow.collect { paymentError = it } }
    // The emitted Boolean is ignored; any emission, true or false, navigates to the address list.
    LaunchedEffect(navigationFlow) { navigationFlow.collect { navigationAction(ConfigStates.AddressesList) } }
    // Keyed on paymentStatus, so the effect reruns only when the status changes; reaching
    // OrderStatusCompleted navigates once, and later recompositions with the same status do not
    // navigate again.
    LaunchedEffect(state.paymentStatus) {
        if (state.paymentStatus == OrderStatus.OrderStatusCompleted) navigationAction(ConfigStates.OrderWaiting)
    }

    // Scroll is applied before padding, so the 16dp inset lies inside the scrolling area and moves
    // with the content.
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // back cancels the active order while a payment is in progress, else leaves the checkout
        CheckoutNavBar2(state, onSwipeEvent, navigationAction)()

        Title(stringResource(R.string.checkout_delivery_address))
        // The first address flagged current is used; if several are flagged the earliest wins, and
        // with none the placeholder text is shown.
        val current = state.allAddresses.firstOrNull { it.isCurrent }
        Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            Line(current?.let(::addressLine) ?: stringResource(R.string.checkout_no_address_selected))
            // The weighted spacer takes all free width, so the change link sits at the right edge
            // however long the address is.
            Spacer(Modifier.weight(1f))
            Text(
                stringResource(R.string.checkout_address_change), color = Color(0xFF8259A1), fontFamily = AppFontFamily,
                modifier = Modifier.clickable {
                    // With no saved addresses there is nothing to choose from, so the link goes
                    // straight to the address list instead of opening an empty chooser.
                    if (state.allAddresses.isEmpty()) navigationAction(ConfigStates.AddressesList)
                    else onSwipeEvent(CheckoutEvent.ShowBottomSheet(BottomSheetContent.CHANGE_ADDRESS))
                }
            )
        }
        // The chooser is drawn inline in the column and appears whenever the state's bottom-sheet
        // content is CHANGE_ADDRESS.
        if (state.bottomSheetContent == BottomSheetContent.CHANGE_ADDRESS) {
            Line(stringResource(R.string.checkout_delivery_choose_address))
            state.allAddresses.forEach { address ->
                Text(
                    addressLine(address), fontFamily = AppFontFamily,
                    fontWeight = if (address.isCurrent) FontWeight.SemiBold else FontWeight.Normal,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable {
                        // The selection event goes out before the close event, so the chosen id is
                        // sent before the content is reset to NONE.
                        onSwipeEvent(CheckoutEvent.OnSelectAddress(address.id))
                        onSwipeEvent(CheckoutEvent.ShowBottomSheet(BottomSheetContent.NONE))
                    }
                )
            }
        }

        Title(stringResource(R.string.order_summary_products))
        // A null basket list renders no product rows.
        state.basketItems.orEmpty().forEach { item ->
            Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
                Line("${item.quantity} × ${item.title}")
                Spacer(Modifier.weight(1f))
                // Line total: for example, quantity 3 at a price of 4.5 passes 13.5 to price().
                Line(price(item.price * item.quantity))
            }
        }

        // When tips is null the whole tip section is skipped, including the save-choice checkbox.
        state.tips?.let { tips ->
            Title(stringResource(R.string.checkout_tip_picture_description))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A tip is bold only when its value equals savedTipValue exactly as a Float; a
                // null saved tip highlights none.
                tips.forEach { tip ->
                    Text(
                        price(tip.value), fontFamily = AppFontFamily,
                        fontWeight = if (tip.value == state.savedTipValue) FontWeight.SemiBold else FontWeight.Normal,
                        modifier = Modifier.clickable { tipsAction(TipSource.PlnTipClick(tip.value)) }.padding(8.dp)
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The checkbox only shows saveTipChecked and reports the toggled value; it changes
                // on screen once the state comes back with the new value.
                Checkbox(state.saveTipChecked, { tipsAction(TipSource.SaveChoiceToggle(it)) })
                Line(stringResource(R.string.cart_tip_save_choice))
            }
        }

        Title(stringResource(R.string.all_delivery_instructions))
        // The text field works the same way: each keystroke goes out as an event, and the field
        // shows whatever deliveryInstructions the next state holds.
        OutlinedTextField(
            value = state.deliveryInstructions,
            onValueChange = { onSwipeEvent(CheckoutEvent.OnDeliveryInstructionChanged(it)) },
            placeholder = { Text(stringResource(R.string.checkout_delivery_instructions_example)) },
            modifier = Modifier.fillMaxWidth(),
        )

        // The invoice controls are only drawn when the state allows an invoice on checkout.
        if (state.showInvoiceOptionOnCheckout) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Checkbox(state.invoiceDelivery, { onSwipeEvent(CheckoutEvent.OnInvoiceSelected(it)) })
                Line(stringResource(R.string.profile_invoice_label))
            }
            if (state.invoiceDelivery) {
                // The tax id is remembered inside this if, so it is dropped and starts empty again
                // whenever invoiceDelivery turns off and back on. Typing does not send it
                // anywhere.
                var taxId by remember { mutableStateOf("") }
                OutlinedTextField(
                    value = taxId, onValueChange = { taxId = it },
                    label = { Text(stringResource(R.string.profile_invoice_tax_id)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Save hands the raw tax-id text to emptyStatesAction as typed, blank text
                // included; no check is made here.
                Text(
                    stringResource(R.string.profile_invoice_save), color = Color(0xFF8259A1), fontFamily = AppFontFamily,
                    modifier = Modifier.clickable { emptyStatesAction(taxId) }.padding(vertical = 8.dp)
                )
                // Shown only once correctInvoice has a non-empty tax id; name, street and city are
                // joined with ", " without dropping empty parts.
                if (state.correctInvoice.taxId.isNotEmpty()) Line(listOf(state.correctInvoice.name, state.correctInvoice.street, state.correctInvoice.city).joinToString(", "))
            }
        }

        // Without a basket no summary rows are shown.
        state.basket?.let { basket ->
            Title(stringResource(R.string.order_summary_total))
            SummaryRow(stringResource(R.string.order_summary_products), price(basket.itemTotal))
            SummaryRow(stringResource(R.string.order_summary_delivery), price(basket.delivery))
            // The tip row appears only when a tip is saved.
            state.savedTipValue?.let { SummaryRow(stringResource(R.string.order_summary_tip), price(it)) }
            // The total adds the saved tip to basket.total, counting a null tip as 0; for example,
            // a total of 52.0 with a tip of 5.0 shows price(57.0). The product and delivery rows
            // are not summed here.
            SummaryRow(stringResource(R.string.order_summary_total), price(basket.total + (state.savedTipValue ?: 0f)))
        }

        // The chooser is disabled while the state is in progress; the chosen method and the action
        // handle it provides both go back as events.
        PaymentChooser(
            enabled = !state.isProgress, googlePayService = state.googlePayService,
            onSelectedMethodChanged = { onSwipeEvent(CheckoutEvent.SelectedMethodChanged(it)) },
            providePaymentChooserActions = { onSwipeEvent(CheckoutEvent.SetPaymentChooserAction(it)) },
            cleanPaymentMethods = startTriggerFlow, // the start trigger follows the payment methods' sync
            // the chooser clears the trigger once it asked for the methods again, so it is not replayed to it
            onPaymentMethodsCleaned = { onSwipeEvent(CheckoutEvent.ResetStartTrigger) },
        )
        // The click handler is an OrderInAdvanceClick built around onSwipeEvent.
        Text(
            stringResource(R.string.checkout_order_in_advance_title), color = Color(0xFF8259A1), fontFamily = AppFontFamily,
            modifier = Modifier.clickable(onClick = OrderInAdvanceClick(onSwipeEvent)).padding(vertical = 8.dp)
        )
        // Like the address chooser, this sheet is shown only while bottomSheetContent is
        // ORDER_IN_ADVANCE, and hiding it resets that content to NONE.
        if (state.bottomSheetContent == BottomSheetContent.ORDER_IN_ADVANCE) {
            CheckoutSheet(
                state, onHide = { onSwipeEvent(CheckoutEvent.ShowBottomSheet(BottomSheetContent.NONE)) }, events = onSwipeEvent,
                onSendOrderInAdvance = sendOrderInAdvanceEvent, handlePayment = EmitStateLambda(onSwipeEvent),
            )
        }
        // The message formats estimatedWaitTimeInMinutes into the string resource.
        if (state.showNeedWaitDialog) {
            AlertDialog(
                onDismissRequest = { onSwipeEvent(CheckoutEvent.HideAlert) },
                text = { Text(stringResource(R.string.checkout_courier_wait_message, state.estimatedWaitTimeInMinutes)) },
                confirmButton = {
                    TextButton({
                        // The alert flag is cleared first, then the retry with waiting is sent.
                        onSwipeEvent(CheckoutEvent.HideAlert)
                        onSwipeEvent(CheckoutEvent.TryOrderWithWaiting())
                    }) { Text(stringResource(R.string.checkout_courier_wait_order)) }
                },
                dismissButton = { TextButton({ onSwipeEvent(CheckoutEvent.HideAlert) }) { Text(stringResource(R.string.all_cancel)) } },
            )
        }

        // The error text shows if either the local flag or the state's error flag is set.
        if (paymentError || state.isErrorVisible) {
            Text(
                stringResource(R.string.order_payment_error), color = Color(0xFFD32F2F), fontFamily = AppFontFamily,
                modifier = Modifier.padding(vertical = 8.dp).clickable {
                    // A tap clears both sources: the local flag here and the state's flag through
                    // HideError.
                    paymentError = false
                    onSwipeEvent(CheckoutEvent.HideError)
                }
            )
        }
        // Enabled only when a primary button type exists and nothing is in progress; while in
        // progress the button shows loading instead.
        ActionButton(
            text = stringResource(R.string.bag_place_order),
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            enabled = state.primaryButtonType != null && !state.isProgress,
            isLoading = state.isProgress,
        ) {
            // A stale local error is cleared before each attempt.
            paymentError = false
            // The attempt asks for the courier-availability check and no selected slot.
            onSwipeEvent(CheckoutEvent.TryCreateOrder(checkCourierAvailability = true, withSelectedSlot = false))
        }
    }
}

/**
 * Street and number are joined with a space, then that part and the city are joined with ", ",
 * dropping blank parts. For example, "Main", "5" and "Town" give "Main 5, Town"; with both street
 * fields null the first part is "" and is dropped, leaving "Town".
 */
private fun addressLine(address: Address2): String =
    listOfNotNull(listOfNotNull(address.street, address.streetNo).joinToString(" "), address.city)
        .filter { it.isNotBlank() }.joinToString(", ")

/**
 * Formats the number with PriceFormatter and then inserts it into the currency string; it is
 * composable because stringResource needs composition.
 */
@Composable
private fun price(value: Float): String = stringResource(R.string.all_pln_currency, PriceFormatter.formatPrice(value))

/**
 * Section heading: larger and semi-bold, with a top gap that separates sections.
 */
@Composable
private fun Title(text: String) =
    Text(text, color = Color(0xFF2E2E2E), fontSize = 16.sp, fontWeight = FontWeight.SemiBold, fontFamily = AppFontFamily, modifier = Modifier.padding(top = 16.dp, bottom = 4.dp))

@Composable
private fun Line(text: String) = Text(text, color = Color(0xFF2E2E2E), fontSize = 14.sp, fontFamily = AppFontFamily)

/**
 * The label sits at the left; the weighted spacer pushes the value to the right edge.
 */
@Composable
private fun SummaryRow(label: String, value: String) = Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
    Line(label)
    Spacer(Modifier.weight(1f))
    Line(value)
}
