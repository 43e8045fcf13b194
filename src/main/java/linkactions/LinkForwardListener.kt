package linkactions

import android.view.View
import app.storyteller.databinding.StorytellerActivityLinkBinding
import com.torsano.ui.link.LinkActivity

/** Header forward button: one step forward in the page history, when there is one. */
class LinkForwardListener(
    private val binding: StorytellerActivityLinkBinding,
    private val activity: LinkActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val webView = binding.storytellerLinkWebView
        if (webView.canGoForward()) webView.goForward()
        activity.updateNavigationTints()
    }
}
