package app.product3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

// Recomposition restart for GiftBanner.
internal class TabContentLambda(
    @JvmField val route: String,
    @JvmField val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Bit 1 of the changed flags forces this restart to recompose GiftBanner even when the
        // captured arguments are unchanged.
        GiftBanner(updateChangedFlags(changedFlags or 1), composer, route)
    }
}
