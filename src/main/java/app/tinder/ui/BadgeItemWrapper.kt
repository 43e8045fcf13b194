package app.tinder.ui

import androidx.compose.runtime.Composable
import app.processing2.ProductDisplayableItem

/**
 * Restart content for the product price row: recomposing it replays the captured product.
 */
internal class BadgeItemWrapper internal constructor(private val badge: ProductDisplayableItem) {
    @Composable
    public operator fun invoke() {
        ProductPrice(badge)
    }
}
