/*
 * Wraps a call to PromoViewModel.CategoryPage together with its captured arguments, so that the
 * call can be run again later with a new Composer.
 */
package ui.categories

import app.category.CategoryEvent
import app.category2.CategoryDisplayableItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import b0.PageStore

// Restart block that re-runs the category page with the arguments it captured.
class DeleteAccountDialogLambda(val state: CoroutineScope, val stateHolder: PageStore, val onEvent: (CategoryEvent) -> Unit, val flags: Int, val colors: CategoryDisplayableItem, val changed: Int, val changedMask: Int) :
    Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Ignores the changed argument and passes the stored changed value instead; the mask gets
        // its lowest bit set by or 1 before updateChangedFlags.
        PromoViewModel.CategoryPage(state, stateHolder, onEvent, flags, colors, this.changed, composer, updateChangedFlags(changedMask or 1))
    }
}
