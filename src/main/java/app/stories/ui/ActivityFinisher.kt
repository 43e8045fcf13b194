/*
 * Adapts a suspend screen-action callback so that a DismissScreen event finishes the category
 * details activity and every other action is ignored.
 */
package app.stories.ui

import app.dismiss.DismissScreen
import app.dismiss.ScreenAction
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

class ActivityFinisher(
    val activity: ClipCategoryDetailsActivity,
) : suspend (ScreenAction) -> Unit {
    override suspend fun invoke(event: ScreenAction) {
        if (event is DismissScreen) {
            activity.finish()
        }
    }
}
