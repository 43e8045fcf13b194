/*
 * Forwards each focus change of the attached view to the view model: true on gain, false on loss.
 */
package ui.search.listeners

import android.view.View

import com.torsano.ui.search.SearchFragment

class FocusChangeListener(
    private val fragment: SearchFragment,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        fragment.viewModel.onSearchFocusChanged(hasFocus)
    }
}
