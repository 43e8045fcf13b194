package app.tinder.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.processing2.ProductDisplayableItem

/**
 * Restart lambda for ProductBadges: when recomposition restarts, it replays the captured flags and
 * defaults.
 */
internal class BadgeContentWrapper internal constructor(private val changedFlags: Int, private val defaults: Int, public val modifier: Modifier, public val badge: ProductDisplayableItem) : Function2<Composer, Int, Unit> {
    public override operator fun invoke(composer: Composer, changed: Int) {
        // ORing in bit 0 forces the restart to recompose rather than skip.
        ProductBadges(updateChangedFlags(changedFlags or 0b1), defaults, composer, modifier, badge)
    }
}
