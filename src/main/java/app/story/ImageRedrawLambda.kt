package app.story

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.TextUnit

/**
 * Re-runs showGradientDivider with the captured sizes and brush when its scope is recomposed.
 */
class ImageRedrawLambda(
    private val modifier: Modifier,
    private val textColor: TextUnit,
    private val backgroundColor: TextUnit,
    private val colorFilter: Brush
) {
    @Composable
    operator fun invoke() {
        showGradientDivider(
            modifier,
            textColor,
            backgroundColor,
            colorFilter
        )
    }
}
