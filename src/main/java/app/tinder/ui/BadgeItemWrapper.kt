package app.tinder.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.processing2.ProductDisplayableItem

/**
 * Restart lambda for ProductPriceRow; bit 0 forces recomposition when the composer replays it.
 */
internal class BadgeItemWrapper internal constructor(private val badge: ProductDisplayableItem, private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        ProductPriceRow(badge, composer, updateChangedFlags(changedFlags or 0b1))
    }
}
