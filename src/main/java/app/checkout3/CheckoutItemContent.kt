/*
 * Renders locationTooFarBanner inside a lazy list item and passes it the event callback it holds.
 */
package app.checkout3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import checkout.CheckoutEvent

class CheckoutItemContent(val onEvent: (CheckoutEvent) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        locationTooFarBanner(onEvent)
    }
}
