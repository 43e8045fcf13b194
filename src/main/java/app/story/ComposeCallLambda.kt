/*
 * Holds every argument needed to call Tile again later. Each invoke forwards the captured values
 * with the given composer and ignores its own changed argument.
 */
package app.story

import androidx.compose.ui.e_2
import app.serialization2.UiTheme.Theme
import r0.m_2

class ComposeCallLambda(
    private val parentChanged: Int,
    private val parentChanged1: Int,
    private val defaults: Int,
    private val modifier: e_2,
    private val imageSpec: Theme,
    private val key: Any?,
    private val contentDescription: String?,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
    private val isLoading: Boolean,
    private val isError: Boolean,
    private val isSuccess: Boolean,
    private val showPlaceholder: Boolean,
    private val animate: Boolean,
    private val clip: Boolean,
    private val visible: Boolean
) : Function2<m_2, Int, Unit> {
    override fun invoke(
        composer: m_2,
        changed: Int
    ) {
        // Several fields go to differently named parameters: isError to showNewBadge, isSuccess to
        // showSaleBadge, showPlaceholder to showCountdown, clip to isLoading and visible to
        // layoutDirection. Bit 0 is always set in changed, while changed1 and defaults pass
        // through unchanged.
        Tile(
            modifier = modifier,
            imageSpec = imageSpec,
            key = key,
            contentDescription = contentDescription,
            onClick = onClick,
            enabled = enabled,
            showLoading = isLoading,
            showNewBadge = isError,
            showSaleBadge = isSuccess,
            showCountdown = showPlaceholder,
            animate = animate,
            isLoading = clip,
            composer = composer,
            changed = parentChanged or 1,
            changed1 = parentChanged1,
            defaults = defaults,
            layoutDirection = visible
        )
    }
}
