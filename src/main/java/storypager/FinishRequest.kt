package storypager

import com.torsano.domain.entities.ClosedReason

/**
 * The story pager asks its activity to close ([com.torsano.ui.pager.StoryPagerViewModel.finishEvents]),
 * leaving the story [storyId] for [reason] (null when no reason matched).
 */
data class FinishRequest(val storyId: String, val reason: ClosedReason?)
