/*
 * Shows the play-card image inside the given item view, and does nothing when that child view is
 * absent.
 */
package app.pager.flows

import android.view.View
import android.view.ViewGroup
import com.valtalia.app.R

object PlayCardVisibilityShower : (ViewGroup) -> Unit {
    override fun invoke(itemView: ViewGroup) {
        itemView.findViewById<View>(R.id.storyteller_videoPage_playcardImage)?.visibility = View.VISIBLE
    }
}
