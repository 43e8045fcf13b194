package app.pager.polls

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.FeatureComponent
import app.pager.flows.PollViewModelFactory
import app.pager.flows.StorytellerEngagementFragment

/**
 * The poll page's view-model factory, built from the fragment's arguments, its scope (and that
 * scope's data source) and the story's view model when the poll view model is first read.
 */
class PollViewModelFactoryProducer(private val fragment: Fragment, private val kind: Int) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val page = fragment as StorytellerEngagementFragment
        val scope = page.pageInfo as FeatureComponent
        return PollViewModelFactory(
            holder = page.playerCache,
            pageArgs = scope.syncCoordinator(),
            storyViewModel = page.storyViewModel,
            pageId = page.pageId,
            storyId = page.storyId,
            pageData = scope,
        )
    }
}
