/*
 * Refreshing only asks the fragment to report its search state.
 */
package app.search5

import com.torsano.ui.search.SearchFragment

class SearchRefresher(val fragment: SearchFragment) {
    suspend fun refresh() {
        fragment.reportSearchState()
    }
}
