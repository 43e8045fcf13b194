/*
 * Loads the current page's playcard image into the story pager activity and logs any failure. It
 * resumes the postponed enter transition on both paths, so the activity is never left waiting for
 * it.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity

internal suspend fun PlaycardImageLoader2(
    activity: StoryPagerActivity
) {
    try {
        val currentPage = activity.viewModel.getCurrentPage()
        activity.loadingManager.enqueueImageLoad(
            target = activity.binding.storytellerStoryPagerPlaycard,
            model = currentPage?.let { page ->
                StoryPagerActivity.resolvePageUri(activity, page)
            },
        ).start().d0()
    } catch (exception: Exception) {
        activity.loggingService.log(
            msg = "Failed to load playcard image",
            tag = "Storyteller",
            exception = exception,
        )
    } finally {
        // Runs after success and failure alike.
        activity.supportStartPostponedEnterTransition()
    }
}
