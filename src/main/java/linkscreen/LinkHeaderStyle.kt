package linkscreen

import android.net.Uri
import com.torsano.ui.link.LinkActivity

/** Fills the link screen's header: the page title (the url until one is known) over the page's host. */
class LinkHeaderStyle(private val activity: LinkActivity) {
    fun showPage(title: String?, url: String?) {
        val shownUrl = url ?: activity.url
        activity.binding.storytellerLinkTitle.text = if (title.isNullOrBlank()) shownUrl else title
        activity.binding.storytellerLinkSubTitle.text = Uri.parse(shownUrl).host.orEmpty()
    }
}
