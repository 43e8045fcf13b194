/*
 * Stores a column scope and label settings so TileLabel can be called again later. Each invoke
 * uses only the given composer, and its changed argument is ignored.
 */
package app.story

import a0.l_2
import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import r0.m_2

class ImageCallWithModifierLambda(
    private val columnScope: l_2,
    private val imageSpec: Theme,
    private val contentDescription: String?,
    private val alpha: Float,
    private val modifier: e_2,
    private val enabled: Boolean,
    private val showPlaceholder: Boolean,
    private val showError: Boolean,
    private val animate: Boolean,
    private val parentChanged: Int
) : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        // The captured flags map onto differently named parameters: showPlaceholder goes to
        // reverseScroll, showError to showNewBadge and animate to showSaleBadge. Bit 0 of
        // parentChanged is always set.
        TileLabel(
            scope = columnScope,
            imageSpec = imageSpec,
            contentDescription = contentDescription,
            titleAlpha = alpha,
            modifier = modifier,
            enabled = enabled,
            reverseScroll = showPlaceholder,
            showNewBadge = showError,
            showSaleBadge = animate,
            composer = composer,
            changed = parentChanged or 1
        )
    }
}
