package linkactions

import android.view.View
import app.storyteller.databinding.StorytellerActivityLinkBinding

/** Header refresh button: reloads the page shown. */
class LinkRefreshListener(private val binding: StorytellerActivityLinkBinding) : View.OnClickListener {
    override fun onClick(v: View) {
        binding.storytellerLinkWebView.reload()
    }
}
