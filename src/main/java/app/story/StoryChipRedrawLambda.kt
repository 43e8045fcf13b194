package app.story

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.serialization2.UiTheme.Theme

/**
 * Re-runs showProfileStory with the same captured arguments when this chip's scope is recomposed.
 * The captured values are handed to showProfileStory by position.
 */
class StoryChipRedrawLambda(
    private val modifier: Modifier,
    private val painter: Theme,
    private val contentDescription: Any,
    private val content: String,
    private val textColor: () -> Unit,
    private val isUnread: Boolean,
    private val isPinned: Boolean,
    private val isLive: Boolean,
    private val isRed: Boolean,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val showBadge: Boolean,
    private val isStory: Boolean
) {
    @Composable
    operator fun invoke() {
        showProfileStory(
            modifier, contentDescription, content, painter,
            isUnread, isPinned, isLive, isRed,
            selected, enabled, showBadge, textColor, isStory
        )
    }
}
