/*
 * Shows the basket's clear-cart surface inside a dialog, and turns a dismiss request into a
 * CouponEvent.Unit sent to the caller.
 */
package app.basket7

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.home.BasketState
import app.home.CouponEvent

object BasketEventsHost {

    @Composable
    fun showBasketEvents(basketState: BasketState, events: (CouponEvent) -> Unit) {
        // Keyed on events, so the dismiss lambda is rebuilt only when the caller passes a
        // different callback.
        val onEvent = remember(events) { { events.invoke(CouponEvent.Unit) } }
        // The surface object is built and immediately invoked inside the dialog content.
        Dialog(onDismissRequest = onEvent, properties = DialogProperties()) { ClearCartSurfaceContent(basketState, events)() }
    }
}
