/*
 * Builds the payment part of the checkout column: CheckoutSectionContent2 draws a ProgressPanel
 * around dataFlow and hands it a PaymentChooserContent block that holds the same checkout state
 * and callbacks. PaymentChooserContent turns onEvent into four handler objects and keeps each in
 * the composer's remembered slots so they survive recomposition. It then passes them, with flags
 * taken from the state, to PaymentChooser. Each handler is rebuilt only when onEvent itself
 * changes, so the order of the remember groups must stay the same between compositions.
 */
package app.checkout3

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import app.payment4.OrderStatus
import app.checkout.delivery.PaymentChooser
import app.checkout.delivery.ProgressPanel
import kotlinx.coroutines.flow.Flow

/**
 * Holds every value the section needs as fields, so the block can be handed to Compose as a
 * (ColumnScope, Composer, Int) function object.
 */
class CheckoutSectionContent2(
    @JvmField val dataFlow: Flow<out Any>,
    @JvmField val state: CheckoutScreenState,
    @JvmField val onEvent: (CheckoutEvent) -> Unit,
    @JvmField val onToggle: (Boolean) -> Unit,
    @JvmField val amountFlow: Flow<out Any>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val amountState: MutableState<String>,
) : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(section: ColumnScope, composer: Composer, changed: Int) {
        // When the changed bits report no relevant change and the composer is in skipping mode,
        // the previous output is kept and nothing below runs.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The payment chooser is passed in as a content block built from PaymentChooserContent
            // with the same state and callbacks.
            ProgressPanel(
                Modifier.padding(horizontal = 17.dp).fillMaxWidth(),
                dataFlow,
                z0.b_2.b(composer, -929906011, PaymentChooserContent(state, onEvent, onToggle, amountFlow, onDismiss, amountState)),
                composer,
                454,
                0,
            )
        }
    }
}

class PaymentChooserContent(
    @JvmField val state: CheckoutScreenState,
    @JvmField val onEvent: (CheckoutEvent) -> Unit,
    @JvmField val onToggle: (Boolean) -> Unit,
    @JvmField val amountFlow: Flow<out Any>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val amountState: MutableState<String>,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val googlePayService = state.googlePayService
            // Every status except OrderStatus.IdleEvent marks the payment as in progress for the
            // chooser.
            val isPaymentInProgress = state.paymentStatus != OrderStatus.IdleEvent
            // Each of the four handlers follows the same steps. On first composition
            // rememberedValue returns Composer.Empty, so a handler is built and stored; later,
            // changed(onEvent) causes a rebuild only when a different onEvent arrives.
            // CardSelectionHandler also captures amountState, but only onEvent is checked.
            composer.startReplaceableGroup(1015612425)
            val onEventChanged = composer.changed(onEvent)
            var onCardSelected = composer.rememberedValue()
            if (onEventChanged || onCardSelected === Composer.Empty) {
                onCardSelected = CardSelectionHandler(amountState, onEvent)
                composer.updateRememberedValue(onCardSelected)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1015612689)
            val onEventChanged1 = composer.changed(onEvent)
            var onPaymentMethodChange = composer.rememberedValue()
            if (onEventChanged1 || onPaymentMethodChange === Composer.Empty) {
                onPaymentMethodChange = PaymentMethodChangeHandler(onEvent)
                composer.updateRememberedValue(onPaymentMethodChange)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1015612948)
            val onEventChanged2 = composer.changed(onEvent)
            var onAddCardClick = composer.rememberedValue()
            if (onEventChanged2 || onAddCardClick === Composer.Empty) {
                onAddCardClick = AddCardClickHandler(onEvent)
                composer.updateRememberedValue(onAddCardClick)
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(1015613079)
            val onEventChanged3 = composer.changed(onEvent)
            var onPaymentScreenEvent = composer.rememberedValue()
            if (onEventChanged3 || onPaymentScreenEvent === Composer.Empty) {
                onPaymentScreenEvent = PaymentScreenEventHandler(onEvent)
                composer.updateRememberedValue(onPaymentScreenEvent)
            }
            composer.endReplaceableGroup()
            // The remembered values come back untyped and are cast to the function types
            // PaymentChooser takes; the first argument is null.
            PaymentChooser(
                null,
                isPaymentInProgress,
                googlePayService,
                onCardSelected as (Any?) -> Unit,
                onPaymentMethodChange as (Any?) -> Unit,
                onToggle,
                amountFlow,
                onAddCardClick as () -> Unit,
                onDismiss,
                onPaymentScreenEvent as (Any?) -> Unit,
                composer,
                2097664,
                1,
            )
        }
    }
}
