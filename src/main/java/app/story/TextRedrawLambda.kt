package app.story

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.Composer

class TextRedrawLambda(
    private val modifier: Modifier,
    private val text: String,
    private val maxLines: Int,
    private val textStyle: TextStyle,
    private val showBadge: Boolean,
    private val changed: Int,
    private val changed2: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The parameter named changed is ignored. The captured this.changed, with bit 1 set, is
     * forwarded together with changed2.
     */
    override fun invoke(composer: Composer, changed: Int) {
        showLabel(
            modifier, text, maxLines, textStyle, showBadge, composer,
            this.changed or 1,
            changed2
        )
    }
}
