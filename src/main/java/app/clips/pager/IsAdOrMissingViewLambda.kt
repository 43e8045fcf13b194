package app.clips.pager

import com.torsano.ui.pager.StoryPagerActivity
import app.di.FeatureComponent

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
        (activity.scope.value as FeatureComponent).returnViewSyncProvider.get().view.get() == null ||
            activity.viewModel.currentPage?.isAd == true
}
