/*
 * Serves one of two lazy values chosen by kind: for 0, the activity's clips controller creates a
 * value from its state holder's string; for any other value, the StoryState's parent fragment.
 */
package app.stories.ui

import app.clips2.ClipsController
import app.search5.StoryState
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

internal class ViewModelOrParentLambda(
    private val receiver: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ((receiver as ClipCategoryDetailsActivity).clipsController.value as ClipsController).create(
                (receiver as ClipCategoryDetailsActivity)
                    .stateHolder
                    .value as String,
            )
            else -> (receiver as StoryState).requireParentFragment()
        }
    }
}
