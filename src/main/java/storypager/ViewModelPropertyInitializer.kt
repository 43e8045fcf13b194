package storypager

import app.di.FeatureComponent
import app.storyteller.viewer.StoryAdsRepository
import com.torsano.ui.pager.StoryPagerViewModel

/**
 * The scope's [StoryAdsRepository] (the ads placed between the pager's stories and pages).
 */
class ViewModelPropertyInitializer(
    private val viewModel: StoryPagerViewModel,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> StoryAdsRepository {
    override fun invoke(): StoryAdsRepository =
        (viewModel.scope as FeatureComponent).storyAdsRepositoryProvider.get()
}
