package app.pager.flows

import com.torsano.domain.entities.UserActivity
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * An engagement recorded on a page (poll vote, quiz answer): its page id goes on the pager's page
 * flow, as the quiz page's shown answer does (EngagementOverlayVisibility, EmitValueCoroutine).
 */
fun StoryPagerViewModel.onEngagementInfo(info: UserActivity) {
    info.pageId?.let { pageFlow.tryEmit(it) }
}
