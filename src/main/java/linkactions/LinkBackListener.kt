package linkactions

import android.view.View
import app.storyteller.databinding.StorytellerActivityLinkBinding
import com.torsano.ui.link.LinkActivity

/** Header back button: one step back in the page history, when there is one. */
class LinkBackListener(
    private val binding: StorytellerActivityLinkBinding,
    private val activity: LinkActivity,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val webView = binding.storytellerLinkWebView
        if (webView.canGoBack()) webView.goBack()
        activity.updateNavigationTints()
    }
}
