/*
 * Sets the action button's visibility to each received boolean and throws if the binding is null.
 */
package app.clips.pager

import androidx.core.view.isVisible

class ActionButtonVisibilityLambda(private val fragment: StoryFragment) : suspend (Boolean) -> Unit {
    public override suspend operator fun invoke(visible: Boolean) {
        fragment.binding!!.actionButton.isVisible = visible
    }
}
