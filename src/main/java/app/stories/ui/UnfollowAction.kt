/*
 * Holds the unfollow for a confirmation dialog's Yes button and, when invoked, asks the activity's
 * view model to unfollow the stored category from the stored source.
 */
package app.stories.ui

import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

class UnfollowAction(
    val activity: ClipCategoryDetailsActivity,
    val category: Category,
    val source: ClipLocation,
) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.unfollowCategory(category, source)
    }
}
