/*
 * On a page event, launches a coroutine in the story pager view model's scope that emits this
 * video page's id. UNDISPATCHED runs it on the calling thread until its first suspension, before
 * invoke returns.
 */
package app.pager.flows

import androidx.lifecycle.viewModelScope
import app.clips.pager.PageEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import app.clips.pager.EmitValueCoroutine

class VideoSeekAction(
    private val fragment: StoryScopeHolderB
) : (PageEvent) -> Unit {
    override fun invoke(event: PageEvent) {
        val storyPagerViewModel = fragment.storyPagerViewModel
        val pId = fragment.videoViewModel.pageId
        storyPagerViewModel.viewModelScope.launch(
            start = CoroutineStart.UNDISPATCHED,
            block = EmitValueCoroutine(storyPagerViewModel, pId)
        )
    }
}
