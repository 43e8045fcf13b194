/*
 * Returns the Fragment it was constructed with on every call.
 */
package app.pager.flows

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) {

    operator fun invoke(): Fragment {
        return this.fragment
    }
}
