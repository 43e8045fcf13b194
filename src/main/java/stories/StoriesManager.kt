package stories

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import com.torsano.Storyteller
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.UserActivity
import com.torsano.domain.entities.UserInput
import com.torsano.domain.entities.ads.StorytellerAd
import com.torsano.ui.list.StorytellerDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The app's side of the stories SDK, resolved by MainActivity through Koin: it applies the theme,
 * opens stories deep links, and, as the SDK's [StorytellerDelegate], turns "navigate to app"
 * swipe-ups into routes that MainActivity navigates to (app/main/CacheSyncCoroutine.kt).
 */
class StoriesManager : StorytellerDelegate {

    private val navigationEvents = MutableSharedFlow<String>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /** The delegate the app registers with the SDK (app/storyteller/StorytellerDelegateInit.kt). */
    val storytellerDelegate: StorytellerDelegate get() = this

    /** Routes (in-app links) the user swiped up to from a story or clip. */
    val navigationFlow: Flow<String> = navigationEvents.asSharedFlow()

    /**
     * Fixes the SDK theme once, so every list and player uses the same theme instance rather than
     * a default built on each read.
     */
    fun applyTheme() {
        Storyteller.theme = Storyteller.globalUiThemeOrDefault()
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Initialises the SDK with the app's stories API key and the user [userIds] names (the session
     * token's user, anonymous or signed in; none yet: the SDK's default user), and again each time
     * that user changes.
     */
    fun initialize(apiKey: String, userIds: Flow<Int?>) {
        userIds.distinctUntilChanged()
            .onEach { id -> Storyteller.initialize(apiKey, id?.let { UserInput(it.toString()) }) }
            .launchIn(scope)
    }

    fun isStorytellerDeepLink(url: String): Boolean = Storyteller.isStorytellerDeepLink(url)

    fun openDeepLink(activity: Activity, url: String) {
        Storyteller.openDeepLink(activity, url)
    }

    override fun onUserActivityOccurred(type: UserActivity.EventType, data: UserActivity) = Unit

    override fun userNavigatedToApp(url: String) {
        navigationEvents.tryEmit(url)
    }

    /**
     * The app has no ad service, so by default every ad request is answered with no ad; a test
     * may set another answer here.
     */
    var adAnswer: (StorytellerAdRequestInfo) -> StorytellerAd? = { null }

    override fun getAd(
        adRequestInfo: StorytellerAdRequestInfo,
        onComplete: (ad: StorytellerAd) -> Unit,
        onError: () -> Unit
    ) {
        adAnswer(adRequestInfo)?.let(onComplete) ?: onError()
    }

    override fun configureWebView(view: WebView, url: String?, favicon: Bitmap?) = Unit
}
