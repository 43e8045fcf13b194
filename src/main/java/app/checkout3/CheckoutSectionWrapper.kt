/*
 * Stores the arguments of checkoutContent so the call can be replayed later as a (Composer, Int)
 * block. On invoke the incoming changed value is ignored: the stored first flag word is ORed with
 * 1 and passed through updateChangedFlags, while changedFlags2 and every other field go through as
 * stored.
 */
package app.checkout3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import kotlinx.coroutines.flow.Flow

class CheckoutSectionWrapper(
    @JvmField val state: CheckoutScreenState,
    @JvmField val onEvent: (CheckoutEvent) -> Unit,
    @JvmField val flow: Flow<out Any>,
    @JvmField val onToggle: (Boolean) -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val amountFlow: Flow<out Any>,
    @JvmField val onValueChange: (String) -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val changedFlags2: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        checkoutContent(
            state,
            onEvent,
            flow,
            onToggle,
            onDismiss,
            amountFlow,
            onValueChange,
            composer,
            updateChangedFlags(changedFlags or 1),
            changedFlags2,
        )
    }
}
