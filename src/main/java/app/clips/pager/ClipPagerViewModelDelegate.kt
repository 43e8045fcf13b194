/*
 * A read-only property delegate that finds a ClipPagerViewModel for a fragment by asking
 * ViewModelHost instances: first the hosting activity, then each ancestor fragment from the
 * nearest parent outward. The first host that returns non-null wins, so an activity-level model
 * takes precedence over any parent fragment's. If no host supplies one, reading the property
 * throws InstantiationException.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import app.storyteller3.ViewModelHost
import com.torsano.ui.pager.ClipPagerViewModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class ClipPagerViewModelDelegate(
) : ReadOnlyProperty<Any?, ClipPagerViewModel> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): ClipPagerViewModel {
        // thisRef must be a Fragment. requireActivity throws if the fragment is not attached, so
        // read the property only while it is attached.
        val activity = (thisRef as Fragment).requireActivity()
        if (activity is ViewModelHost) {
            // A null result from the activity falls through to the parent-fragment search instead
            // of failing.
            ClipPagerViewModel::class.java.let { activity.provideViewModel<ClipPagerViewModel>(it) }
                ?.let { return it }
        }

        var hostFragment = thisRef.parentFragment
        while (hostFragment != null) {
            if (hostFragment is ViewModelHost) {
                ClipPagerViewModel::class.java.let { hostFragment.provideViewModel<ClipPagerViewModel>(it) }
                    ?.let { return it }
            }
            hostFragment = hostFragment.parentFragment
        }

        throw InstantiationException("Unable to provide viewmodel of class ${ClipPagerViewModel::class.java}")
    }
}
