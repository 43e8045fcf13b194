package app.story

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Re-runs showLabel with the captured modifier, text, alignment, style and flag when its scope is
 * recomposed.
 */
class TextRedrawLambda(
    private val modifier: Modifier,
    private val text: String,
    private val maxLines: TextAlign,
    private val textStyle: TextStyle,
    private val showBadge: Boolean
) {
    @Composable
    operator fun invoke() {
        showLabel(modifier, text, maxLines, textStyle, showBadge)
    }
}
