/*
 * Re-runs skeleton with the captured modifier, theme, enabled flag and second flags value, forcing
 * the lowest bit of the captured changed value on each call.
 */
package app.story

import androidx.compose.ui.Modifier
import app.serialization2.Themes.Theme
import androidx.compose.runtime.Composer

class ButtonRedrawLambda(
    private val modifier: Modifier,
    private val painter: Theme,
    private val enabled: Boolean,
    private val changed: Int,
    private val changed2: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        skeleton(
            modifier, painter, enabled, composer,
            this.changed or 1,
            changed2
        )
    }
}
