/*
 * Drives the link screen from LinkData updates. Progress of zero or below styles the bar, sets the
 * title and starts loading the url. Positive progress moves the bar and shows the content. At 100
 * or more, the bar is swapped for the web view.
 */
package app.link

import android.support.v4.media.f_2.Companion.B
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.torsano.ui.link.LinkActivity

class LinkProgressObserver(private val activity: LinkActivity) : Observer<LinkData> {

    override fun onChanged(it: LinkData) {
        with(it) {
            // LinkDataInitSuspend publishes progress 0, so that initial value takes this branch.
            if (loadingProgress <= 0) {
                activity.binding.storytellerLinkProgressBar.B(activity.getThemeColors().accent)
                activity.binding.storytellerLinkTitle.text = url
                activity.binding.storytellerLinkWebView.loadUrl(url)
            } else {
                activity.binding.storytellerLinkProgressBar.progress = loadingProgress
                // Visibility 0 is View.VISIBLE, so progress 40 sets the bar to 40 and shows the
                // container, title and bar.
                activity.binding.storytellerLinkContainer.setVisibility(0)
                activity.binding.storytellerLinkTitle.visibility = 0
                activity.binding.storytellerLinkProgressBar.setVisibility(0)
                // Loading finished: hide the progress bar and reveal the page
                if (it.loadingProgress >= 100) {
                    // The visibility changes that follow are animated under root, and root's touch
                    // listener is cleared once the page shows.
                    TransitionManager.beginDelayedTransition(activity.binding.root, null)
                    activity.binding.storytellerLinkProgressBar.setVisibility(4)
                    activity.binding.storytellerLinkWebView.setVisibility(0)
                    activity.binding.root.setOnTouchListener(null)
                }
            }
        }
    }
}
