/*
 * Reads the fragment's backPressCallback at each call and returns it untyped.
 */
package app.search5

import com.torsano.ui.search.SearchFragment

class SearchFragmentMemberGetter(
    val searchFragment: SearchFragment,
) : () -> Any? {

    override fun invoke(): Any? {
        return searchFragment.backPressCallback
    }
}
