package storypager

import app.di.FeatureComponent
import app.tracking2.StoryEventTracker
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * The scope's story event tracker (page completed, skipped, dismissed ...) for the pager.
 */
class SessionTrackerInitializer(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> StoryEventTracker {
    override fun invoke(): StoryEventTracker =
        (viewModel.scope as FeatureComponent).storyEventTrackerProvider.get()
}
