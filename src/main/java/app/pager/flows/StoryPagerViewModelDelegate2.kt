/*
 * Property delegate that finds the StoryPagerViewModel for a fragment. It asks the host activity
 * first, then each ancestor fragment, and throws InstantiationException when none of them provides
 * it.
 */
package app.pager.flows

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StoryPagerViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.storyteller3.ViewModelHost

class StoryPagerViewModelDelegate : ReadOnlyProperty<Fragment, StoryPagerViewModel> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): StoryPagerViewModel {
        val activity = thisRef.requireActivity()
        // A host that returns null is skipped rather than treated as an error.
        if (activity is ViewModelHost) {
            val viewModel = activity.provideViewModel(StoryPagerViewModel::class.java)
            if (viewModel != null) {
                return viewModel
            }
        }
        // Walks up the parent fragments until one of them provides the view model.
        var fragment = thisRef
        while (true) {
            fragment = fragment.parentFragment
                ?: throw InstantiationException(
                    androidx.lifecycle.v0_2.b("Unable to provide viewmodel of class ", StoryPagerViewModel::class.java)
                )
            if (fragment is ViewModelHost) {
                val viewModel = fragment.provideViewModel(StoryPagerViewModel::class.java)
                if (viewModel != null) {
                    return viewModel
                }
            }
        }
    }
}
