/*
 * On a click, records CLOSE_BUTTON_TAPPED as the closed reason before triggering back navigation,
 * so the reason is already set while closing runs.
 */
package ui.search.listeners

import android.view.View

import com.torsano.domain.entities.ClosedReason
import com.torsano.ui.search.SearchFragment

internal class CloseClickListener(
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.closedReason = ClosedReason.CLOSE_BUTTON_TAPPED
        fragment.requireActivity().onBackPressed()
    }
}
