/*
 * Makes the engagement background image visible inside the given parent; if the parent lacks that
 * view, nothing changes.
 */
package app.pager.flows

import android.view.View
import android.view.ViewGroup
import com.valtalia.app.R

object BackgroundImageShower : Function1<ViewGroup, Unit> {
    override fun invoke(parent: ViewGroup) {
        parent.findViewById<View>(R.id.storyteller_engagement_backgroundImage)?.visibility = View.VISIBLE
    }
}
