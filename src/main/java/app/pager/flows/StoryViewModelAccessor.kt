/*
 * Forces the fragment's story view model delegate and returns its pager view model's data source.
 */
package app.pager.flows

import com.torsano.ui.pager.StoryViewModel

class StoryViewModelAccessor(private val fragment: FragmentWithArgs) : () -> Any? {

    override fun invoke(): Any? {
        return (fragment.storyViewModelDelegate.value as StoryViewModel).pagerViewModel.dataSource
    }
}
