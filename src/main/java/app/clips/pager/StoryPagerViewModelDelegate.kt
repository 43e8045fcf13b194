package app.clips.pager

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.storyteller3.ViewModelHost
import com.torsano.ui.pager.StoryPagerViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A [ReadOnlyProperty] delegate that retrieves the [StoryPagerViewModel] from the host activity or, failing that,
 * from the first parent [Fragment] that provides one.
 *
 * @see viewModelRecursive
 */
class StoryPagerViewModelDelegate : ReadOnlyProperty<Fragment, ViewModel> {

    override operator fun getValue(thisRef: Fragment, property: KProperty<*>): ViewModel {
        // The activity is asked first, so an activity that provides the view model wins over any
        // parent fragment.
        return (thisRef.requireActivity() as? ViewModelHost)?.provideViewModel(StoryPagerViewModel::class.java)
            ?: thisRef.viewModelRecursive()
    }

    /**
     * Walks up the parent fragments until one provides the view model. If none does, this will
     * throw an [InstantiationException].
     */
    private fun Fragment.viewModelRecursive(): ViewModel {
        // Recursion ends at a fragment with no parent; reaching that without a provider throws
        // rather than returning null.
        return parentFragment?.let {
            (it as? ViewModelHost)?.provideViewModel(StoryPagerViewModel::class.java)
                ?: it.viewModelRecursive()
        } ?: throw InstantiationException("Unable to provide viewmodel of class ${StoryPagerViewModel::class.java}")
    }
}
