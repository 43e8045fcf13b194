package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity

/**
 * True when no view is currently bound or the current page is an ad.
 */
internal class IsAdOrMissingViewLambda(
    val activity: StoryPagerActivity,
) : () -> Boolean {
    /**
     * A cleared weak reference counts as missing, so this is true after the view is collected.
     */
    override fun invoke(): Boolean =
        activity.getBinding().currentView.reference.get() == null ||
            activity.getViewModel().currentPage().isAd()
}
