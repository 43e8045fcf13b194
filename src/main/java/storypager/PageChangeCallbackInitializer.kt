package storypager

import app.clips.pager.PagerPageChangeCallback
import com.torsano.ui.pager.StoryPagerActivity

/** Builds the story pager's page change callback (scroll state and edge navigation). */
class PageChangeCallbackInitializer(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> PagerPageChangeCallback {
    override fun invoke(): PagerPageChangeCallback = PagerPageChangeCallback(activity)
}
