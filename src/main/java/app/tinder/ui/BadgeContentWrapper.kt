package app.tinder.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.processing2.ProductDisplayableItem

/**
 * Restart content for ProductBadges: recomposing it replays the captured modifier and product.
 */
internal class BadgeContentWrapper internal constructor(public val modifier: Modifier, public val badge: ProductDisplayableItem) {
    @Composable
    public operator fun invoke() {
        ProductBadges(modifier, badge)
    }
}
