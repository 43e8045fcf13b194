/*
 * Returns the holder fragment's parent fragment when invoked, and throws if there is none.
 */
package app.pager.flows

import androidx.fragment.app.Fragment

class ParentFragmentProvider2(
    private val fragment: StoryScopeHolderB
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment.requireParentFragment()
    }
}
