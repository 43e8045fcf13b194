/*
 * Base activity for the story pager. It wires a ViewPager2 to a StoryPagerAdapter, finishes itself
 * whenever the pager state's event flow emits, keeps the screen on and manages media audio focus
 * across the lifecycle. Dependencies sit in lazy properties built from small Function0 providers
 * and are mostly read in onCreate. onResume requests focus and launches resumePager, passing
 * whether the previous resume job was still active. onDestroy empties the adapter, releases the
 * shared player and abandons focus, while onStart and onStop toggle the global
 * Storyteller.isPlayerVisible flag.
 */
package app.clips.pager

import android.graphics.Color
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.prefs.PreferenceService
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.ScopeHandle
import app.component.AnswerTracker
import kotlinx.coroutines.Job
import app.storyteller.viewer.StorytellerDataSource
import app.storyteller3.MediaPreloader
import app.storyteller3.ScreenBase
import app.storyteller3.storyUrlRegex
import com.valtalia.app.R
import com.torsano.Storyteller
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerActivity
import java.lang.reflect.Field
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.video.LifecycleAware
import app.video.StorytellerPlayer
import theme.ThemeProvider

abstract class ClipsActivity :
    ScreenBase(
        R.layout.storyteller_activity_pager,
    ),
    LifecycleAware {
    var pagerRouter: MediaPreloader? = null
    var analyticsTracker: PreferenceService? = null
    /**
     * Set in onCreate; the safe calls in onResume and onDestroy skip the focus work while it is
     * null.
     */
    var audioManager: AudioManager? = null

    /**
     * Read in onCreate and cast to ScopeId for the pager adapter.
     */
    val scopeIdLazy = lazy(LazyDependencyProvider(this, 0))

    /**
     * Read in onCreate and cast to PlaybackMode for the pager adapter.
     */
    val playbackModeLazy = lazy(PlaybackModeLambda(this, 0))

    /**
     * Backs both scope and appComponent below, so both names share one instance.
     */
    val hostLazy = lazy(DataSourceProvider(this))

    /**
     * Backs pagerState, whose eventFlow finishes the activity.
     */
    val pagerStateLazy = lazy(ProviderLambda3(this))

    val storyLazy = lazy(StoryLambda(this, 0))

    /**
     * Read in onCreate as a ThemeProvider to colour the progress bar.
     */
    val configLazy = lazy(ThemeProviderLambda)

    val analyticsLazy = lazy(SessionLambda(this, 1))

    abstract val pager: ViewPager2

    init {
        lazy(ActivityViewModelLambda(this, 0))
        // Forces initialisation of the shared story URL pattern.
        storyUrlRegex
    }

    /**
     * Built only when SDK_INT > N_MR1, that is API 26 and later: SDK 25 gives null, SDK 26 builds
     * a gain request for media usage with movie content. When it is null, every focus call is
     * skipped.
     */
    val audioFocusRequest: AudioFocusRequest? =
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()
            builder.setAudioAttributes(audioAttributes)
            builder.build()
        } else {
            null
        }

    val sessionLazy = lazy(SessionLambda(this, 0))

    /**
     * Calls the superclass finish directly, so an override of finish in a subclass does not run.
     */
    fun finishNow() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The result is set before the finishing check, so even an activity that is already
        // finishing reports RESULT_OK.
        setResult(RESULT_OK)

        // Nothing below is set up when the activity is already finishing.
        if (isFinishing) {
            return
        }

        // Any emission, whatever its value, finishes the activity; collection is bound to
        // lifecycleScope and stops with it.
        pagerState.eventFlow
            .onEach {
                finishNow()
            }
            .launchIn(lifecycleScope)
        // Every concrete subclass must be a StoryPagerActivity, otherwise this cast throws
        // ClassCastException during onCreate.
        val activity = this as StoryPagerActivity
        val root = activity.binding.root
        setContentView(root)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        with(android.support.v4.media.f_2) { activity.binding.playCard.z(null) }

        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        androidx.datastore.preferences.protobuf.n_2.j(this, root)

        // Keeps one page on each side of the current page alive.
        activity.pager.offscreenPageLimit = 1

        val view: View = activity.pager
        // The scroll duration comes from an integer resource, so it follows the active resource
        // configuration.
        val duration: Int = view.context.resources.getInteger(
            R.integer.storyteller_viewPager_transitionDuration
        )
        // Replaces the pager's scroller so page changes take the configured duration.
        try {
            // If the field lookup or assignment fails, the catch swallows the exception and the
            // pager keeps its default scrolling.
            val pagerScrollerField: Field = ViewPager2::class.java.getDeclaredField("mScroller")
            pagerScrollerField.setAccessible(true)
            val fixedDurationScroller = FixedDurationScroller(
                view.context,
                DecelerateInterpolator(),
                duration
            )
            pagerScrollerField.set(view, fixedDurationScroller)
        } catch (e: Exception) {
            // Not much we can do here
        }

        // Forces both lazies here; their providers must yield a ScopeId and a PlaybackMode or
        // these casts throw.
        activity.pager.adapter = StoryPagerAdapter(
            activity.scopeIdLazy.value as ScopeId,
            activity.playbackModeLazy.value as PlaybackMode,
            activity
        )
        activity.pager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        activity.pager.setPageTransformer(BlurPageTransformer())

        // The theme's primary colour is resolved against this activity and applied to the progress
        // bar.
        val theme = configLazy.value as ThemeProvider
        val color = theme.resolve(this).colors.primary
        with(android.support.v4.media.f_2) { activity.binding.progressBar.B(color) }
    }

    override fun onDestroy() {
        supportStartPostponedEnterTransition()

        // Detaching the touch listener first, then pushing an empty list, lets the adapter diff
        // every page away; the push is skipped if the adapter is not a PagesListener.
        pager.setOnTouchListener(null)
        (pager.adapter as? PagesListener<*>)?.onPagesLoaded(emptyList())
        androidx.datastore.preferences.protobuf.n_2.k(pager)
        (androidx.datastore.preferences.protobuf.n_2.c().storytellerPlayerProvider.get() as StorytellerPlayer)
            .releaseOwnership(this) {}
        super.onDestroy()

        // Runs after super.onDestroy, and only when a request was built and audioManager was set
        // in onCreate.
        val request = audioFocusRequest
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.let {
                it.abandonAudioFocusRequest(request)
            }
        }
    }

    /**
     * Final, so subclasses cannot drop the focus request or the resume work.
     */
    final override fun onResume() {
        super.onResume()
        loggingService.info("${this::class.java.simpleName}: Lifecycle onResume", CustomTag)
        val request = audioFocusRequest
        if (request != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.let {
                it.requestAudioFocus(request)
            }
        }

        (this as StoryPagerActivity).binding.root.setBackgroundColor(Color.BLACK)

        // Read before resumeJob is replaced: it is true only if the previous resume coroutine had
        // not finished, for example after a quick pause and resume. The old job is not cancelled.
        val wasActive = resumeJob?.isActive ?: false
        resumeJob =
            lifecycleScope.launch {
                resumePager(wasActive)
            }
    }

    final override fun onStart() {
        super.onStart()
        loggingService.info(
            "${this::class.java.simpleName}: Lifecycle onStart pagerAdapter ${pager.adapter as? PagesListener<*>}",
            CustomTag,
        )

        // Global flag set true here and false in onStop, so it tracks the span between start and
        // stop.
        Storyteller.isPlayerVisible = true
    }

    override fun onStop() {
        super.onStop()
        loggingService.info("${this::class.java.simpleName}: Lifecycle onStop", CustomTag)
        Storyteller.isPlayerVisible = false
    }

    /**
     * Each read goes through the lazy and casts, so its provider must yield a
     * StorytellerDataSource.
     */
    val pagerState: StorytellerDataSource
        get() = pagerStateLazy.value as StorytellerDataSource

    /** The scope's component (DataSourceProvider), under the names the scope's providers read. */
    val scope: Lazy<AnswerTracker> get() = hostLazy
    val appComponent: Lazy<AnswerTracker> get() = hostLazy

    /** The handle the scope is requested and released with (ScreenBase.onDestroy releases [logger]). */
    val adsConfig: ScopeHandle get() = logger

    /** The running resume work of [onResume]. */
    var resumeJob: Job? = null

    /** Resumes the pager: onboarding is offered unless the previous resume was still running. */
    suspend fun resumePager(wasActive: Boolean) = ActivityCoroutine(wasActive, this).run()

    companion object {
        // Tag passed with every lifecycle log line in this class.
        const val CustomTag = "Storyteller"
    }
}
