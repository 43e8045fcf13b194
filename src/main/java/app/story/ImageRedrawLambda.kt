package app.story

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.runtime.Composer

class ImageRedrawLambda(
    private val modifier: Modifier,
    private val textColor: Long,
    private val backgroundColor: Long,
    private val colorFilter: Brush,
    private val changed: Int,
    private val changed2: Int
) : Function2<Composer, Int, Unit> {
    /**
     * Forwards the captured colours and brush. The incoming changed value is ignored, and the
     * captured one gets bit 1 set.
     */
    override fun invoke(composer: Composer, changed: Int) {
        showGradientDivider(
            modifier,
            textColor,
            backgroundColor,
            colorFilter,
            composer,
            this.changed or 1,
            changed2
        )
    }
}
