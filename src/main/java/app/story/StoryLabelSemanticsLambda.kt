/*
 * Sets the node's contentDescription to buildStoryLabel's text; a pinned story that is not live,
 * with isRed false and title "Trip", reads "Red Pinned Story Trip".
 */
package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class StoryLabelSemanticsLambda(
    private val name: String,
    private val isRed: Boolean,
    private val isPinned: Boolean,
    private val isLive: Boolean,
    private val isStory: Boolean
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.contentDescription = buildStoryLabel(name, isRed, isPinned, isLive, isStory)
    }
}
