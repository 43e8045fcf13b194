package linkactions

import android.view.View
import app.storyteller.databinding.StorytellerActivityLinkBinding
import com.torsano.ui.link.LinkActivity

/** "Share" in the more menu: closes the menu and shares the page shown (the link itself before any page loaded). */
class LinkMoreListener(
    private val binding: StorytellerActivityLinkBinding,
    private val activity: LinkActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideMenus()
        activity.shareIntent.share(binding.storytellerLinkWebView.url ?: activity.url)
    }
}
