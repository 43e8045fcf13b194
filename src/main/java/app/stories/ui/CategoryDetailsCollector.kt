/*
 * Runs the follow-related collections for the category details activity in the given scope, and
 * only when its view model says the category is followable.
 */
package app.stories.ui

import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoryDetailsCollector(
    val activity: ClipCategoryDetailsActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(value: CoroutineScope) {
        if (!activity.viewModel.isFollowable) return

        // Each follow-state emission redraws the follow icon, and launchIn ties the collection to
        // the passed scope, so it stops when that scope is cancelled.
        activity.viewModel.isFollowingFlow
            .onEach(FollowIconUpdater(activity))
            .launchIn(value)

        // Null pending values are dropped, so only a real request opens the unfollow dialog.
        val pendingRequests = activity.viewModel.pendingCategoryFlow.filterNotNull()

        pendingRequests
            .onEach(UnfollowDialogShower(activity))
            .launchIn(value)
    }
}
