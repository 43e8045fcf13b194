package linkactions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import app.storyteller.databinding.StorytellerActivityLinkBinding
import com.torsano.ui.link.LinkActivity

/** "Open in browser" in the more menu: closes the menu and opens the page shown in the device's browser. */
class LinkOpenExternalListener(
    private val binding: StorytellerActivityLinkBinding,
    private val activity: LinkActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.hideMenus()
        val url = binding.storytellerLinkWebView.url ?: activity.url
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: the page stays in the link screen.
        }
    }
}
