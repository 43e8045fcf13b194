package clips

import androidx.fragment.app.Fragment
import app.pager.flows.StoryScopeHolderB
import app.storyteller.viewer.StorytellerDataSource

/** The video page's data source: its scope's StorytellerDataSource. */
class ClipInitializer(private val fragment: Fragment, private val kind: Int) : () -> StorytellerDataSource {
    override fun invoke(): StorytellerDataSource = (fragment as StoryScopeHolderB).scope.syncCoordinator()
}
