/*
 * Restart lambda for a slider product item that holds every argument of SliderItem and replays the
 * call with a fresh Composer.
 */
package app.promo2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.actions.UiAction
import app.analytics3.AnalyticsScreenEvent
import slider.SliderProductItem

class ItemComposable(
    private val listing: SliderProductItem,
    private val source: UiAction,
    private val onAction: (Action) -> Unit,
    private val onNavigate: (Effect) -> Unit,
    private val screenName: AnalyticsScreenEvent,
    private val onDone: () -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed value is ignored; the stored flags with the low bit set go through
     * updateChangedFlags instead.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Re-runs the slider item with the flags it was first composed with
        SliderItem(listing, source, onAction, onNavigate, screenName, onDone, composer, updateChangedFlags(changedFlags or 1))
    }
}
