/*
 * On StoryClosedEvent, marks the view model ready and loaded, records the close reason, then
 * finishes the activity.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity

class StoryPagerCloseCollector(private val activity: StoryPagerActivity) {

    suspend operator fun invoke(it: PageBase) {
        if (it is StoryClosedEvent) {
            activity.viewModel.readyFlow.value = true
            activity.viewModel.loaded = true
            activity.closedReason = it.reason
            activity.finish()
        }
    }

}
