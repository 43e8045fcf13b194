// Stand-in (issue 13, item 5) for the host app's StorytellerDelegate, the stories feature's ad source
// when its settings say adSource "integratingApp": no ad network is rebuilt here. It lives in the
// app's tree (not stubs/sdk) because it implements the app's own interface. getAd answers no ad
// (onError) unless a test hands it one with [nextAds]; what the user did and where the stories sent
// them are kept for tests to read. Install it with Storyteller.storytellerDelegate = it.
package stubs.ads

import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.list.StorytellerDelegate
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class StandInStorytellerDelegate : StorytellerDelegate {

    /** Ads to answer, one per request, in order; empty = no ad. */
    val nextAds: ConcurrentLinkedQueue<StorytellerAd> = ConcurrentLinkedQueue()

    val adRequests: MutableList<StorytellerAdRequestInfo> = CopyOnWriteArrayList()
    val activities: MutableList<UserActivity> = CopyOnWriteArrayList()
    val navigatedTo: MutableList<String> = CopyOnWriteArrayList()

    override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) {
        activities.add(data)
    }

    override fun userNavigatedToApp(url: String) {
        navigatedTo.add(url)
    }

    override fun getAd(adRequestInfo: StorytellerAdRequestInfo, onComplete: (ad: StorytellerAd) -> Unit, onError: () -> Unit) {
        adRequests.add(adRequestInfo)
        nextAds.poll()?.let(onComplete) ?: onError()
    }

    override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
}
