package linkscreen

import android.view.View
import com.torsano.ui.link.LinkActivity

/** The link screen's "more" menu: it shows and hides together with the dimmed area around it. */
class LinkMenuHandler(private val activity: LinkActivity) {
    val isShown: Boolean get() = activity.binding.storytellerMoreMenu.visibility == View.VISIBLE

    fun toggle() {
        if (isShown) {
            activity.hideMenus()
        } else {
            activity.binding.storytellerDissmissArea.visibility = View.VISIBLE
            activity.binding.storytellerMoreMenu.visibility = View.VISIBLE
        }
    }
}
