package app.pager.flows

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerViewModel
import kotlin.reflect.KProperty

/**
 * Reads the story pager's view model from the hosting [StoryPagerActivity], so a page fragment
 * shares the activity's one pager state.
 */
class PlayerCache {
    operator fun getValue(fragment: Fragment, property: KProperty<*>): StoryPagerViewModel =
        (fragment.requireActivity() as StoryPagerActivity).viewModel
}
