package storypager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torsano.ui.pager.StoryPagerActivity

/**
 * The factory of the viewer's StoryPagerViewModel: the injected [PagerFactory] builds it for the
 * activity's data source and scope.
 */
class ViewModelFactoryProducer(
    private val activity: StoryPagerActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            activity.pagerFactory.create(activity.pagerState, activity.scope.value) as T
    }
}
