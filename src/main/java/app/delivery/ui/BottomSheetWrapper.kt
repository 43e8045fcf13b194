/*
 * Holds the modifier, event handler and change flags of one bottomSheetWrapper call, so the
 * Compose runtime can replay that call with a new composer.
 */
package app.delivery.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.base.BaseModel

// Re-runs bottomSheetWrapper with the captured arguments on recomposition.
internal class BottomSheetWrapper(private val modifier: Modifier, private val onEvent: (BaseModel) -> Unit, private val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, ignored: Int) {
        // Or-ing 0x1 sets the lowest changed bit, which forces the call to run instead of
        // skipping.
        return bottomSheetWrapper (modifier, onEvent, composer, updateChangedFlags(changed or 0x1))
    }
}
