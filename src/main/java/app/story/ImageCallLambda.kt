/*
 * Captures the arguments for showLiveBadge so it can be called again with a new composer. The
 * invoke's own changed argument is ignored.
 */
package app.story

import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import f2.d0_2
import r0.m_2

class ImageCallLambda(
    private val modifier: e_2,
    private val enabled: Boolean,
    private val imageLoader: d0_2,
    private val imageSpec: Theme,
    private val parentChanged: Int,
    private val defaults: Int
) : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        // Bit 0 is forced on in changed, so 0 becomes 1, while defaults is passed through exactly
        // as captured.
        showLiveBadge(
            modifier = modifier,
            enabled = enabled,
            imageLoader = imageLoader,
            imageSpec = imageSpec,
            composer = composer,
            changed = parentChanged or 1,
            defaults = defaults
        )
    }
}
