/*
 * Property delegate that finds the StoryPagerViewModel for a fragment. It asks the hosting
 * activity first, then each ancestor fragment from the nearest outward, and throws when none of
 * them returns a model.
 */
package app.pager.flows

import androidx.fragment.app.Fragment
import com.torsano.ui.pager.StoryPagerViewModel
import app.storyteller3.ViewModelHost
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StoryPagerViewModelDelegate : ReadOnlyProperty<Fragment, StoryPagerViewModel> {

    override fun getValue(thisRef: Fragment, property: KProperty<*>): StoryPagerViewModel {
        var parentFragment: Fragment? = thisRef
        // requireActivity throws if the fragment is not attached, so the property may only be read
        // while attached.
        val parentActivity = parentFragment!!.requireActivity()
        if (parentActivity is ViewModelHost) {
            val model = parentActivity.getViewModel(StoryPagerViewModel::class.java)
            if (model != null) {
                return model
            }
        }

        // The walk starts at the fragment's own parent, so the fragment itself is never asked; a
        // host returning null is passed over.
        while (parentFragment != null) {
            val fragment = parentFragment.parentFragment
            if (fragment is ViewModelHost) {
                val model = fragment.getViewModel(StoryPagerViewModel::class.java)
                if (model != null) {
                    return model
                }
            }
            parentFragment = parentFragment.parentFragment
        }

        // Reached only when neither the activity nor any ancestor returned a non-null model.
        throw InstantiationException("Unable to provide viewmodel of class " + StoryPagerViewModel::class.java)
    }
}
