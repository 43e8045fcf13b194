package app.story

import androidx.compose.ui.Modifier
import app.serialization2.Themes.Theme
import androidx.compose.runtime.Composer

/**
 * Re-runs showProfileStory with the same captured arguments when this chip's scope is recomposed.
 */
class StoryChipRedrawLambda(
    private val strokeWidth: Int,
    private val badgeStyle: Int,
    private val descriptionStyle: Int,
    private val modifier: Modifier,
    private val painter: Theme,
    private val contentDescription: Any?,
    private val content: String,
    private val textColor: Function0<Unit>,
    private val isUnread: Boolean,
    private val isPinned: Boolean,
    private val isLive: Boolean,
    private val isRed: Boolean,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val showBadge: Boolean,
    private val isStory: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The bit in "strokeWidth or 1" is always set on the passed value, whatever the caller
        // supplied. All other captured values are forwarded unchanged, with the supplied composer
        // placed fourth.
        showProfileStory(
            strokeWidth or 1, badgeStyle, descriptionStyle, composer,
            modifier, painter, contentDescription, content,
            textColor, isUnread, isPinned, isLive, isRed,
            selected, enabled, showBadge, isStory
        )
    }
}
