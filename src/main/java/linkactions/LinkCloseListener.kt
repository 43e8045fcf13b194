package linkactions

import android.view.View
import com.torsano.ui.link.LinkActivity

/** A tap on the dimmed area around the open "more" menu closes the menu. */
class LinkCloseListener(private val activity: LinkActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideMenus()
    }
}
