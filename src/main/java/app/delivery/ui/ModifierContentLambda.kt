/*
 * Captures the modifier and change flags of one OverlayButton call so the runtime can re-invoke
 * it; or-ing 0x1 forces the body to run.
 */
package app.delivery.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Re-runs OverlayButton with the captured arguments on recomposition.
internal class ModifierContentLambda(private val modifier: Modifier, private val changed: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, ignored: Int) {
        return OverlayButton(modifier, composer, updateChangedFlags(changed or 0x1))
    }
}
