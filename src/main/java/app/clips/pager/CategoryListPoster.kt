/*
 * Wraps the given items in a ListPostTask and posts it to the activity's pager, returning the
 * post's result.
 */
package app.clips.pager

import app.tasks.ListPostTask
import com.torsano.ui.pager.StoryPagerActivity

class CategoryListPoster(
    private val activity: StoryPagerActivity,
) : suspend (Boolean, List<*>) -> Any {
    override suspend fun invoke(flag: Boolean, items: List<*>): Any {
        return activity.getPager().post(ListPostTask(1, activity, items))
    }
}
