/*
 * Hosts the story viewer: onCreate inflates the pager binding and takes the repository, logger,
 * preferences, interaction service, pager factory and debug tools from one component. Before the
 * base ClipsActivity setup runs, it registers the view model as a lifecycle observer and seeds its
 * paused flag. After that setup, it postpones the enter transition and starts collectors for
 * events, close requests and lifecycle. It also combines the current story state with the view
 * model's stories list and wires the shared-element enter transition to separate end and cancel
 * actions. Closing goes through the view model's requestFinish, and finish reports the dismissal
 * to the session tracker when a reason is set.
 */
package com.torsano.ui.pager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.valtalia.app.R
import com.torsano.domain.entities.ClosedReason
import com.torsano.domain.entities.PlaybackMode
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.pages.Page.Companion.isImage
import com.torsano.domain.entities.pages.Page.Companion.isPoll
import com.torsano.domain.entities.pages.Page.Companion.isQuiz
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import app.clips.pager.StoryPagerHost
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job as LaunchedJob
import app.storyteller.databinding.StorytellerActivityPagerBinding
import app.clips.pager.StoryPagerLauncher
import app.storyteller.viewer.ScopeId
import app.transition.ReturnViewSync
import app.logging.BaseLogger
import app.prefs.PreferencesStore
import app.story.content.StoriesRepository
import interactions.InteractionServiceImpl
import app.view.DebugOverlay as DebugConsoleDrawable
import app.view.DebugOverlayAttacher as DebugTools
import app.view.DebugOverlayAttacher as DebugToolsImpl
import kotlinx.coroutines.flow.combine as CombinedFlow
import kotlinx.coroutines.flow.launchIn
import app.prefs.PreferencesStore as PrefsServiceImpl
import storydata.CreationExtrasProducer
import app.clips.pager.ClipsActivity as BaseStoryActivity
import storypager.CloseCollection
import storypager.CurrentStoryCombiner
import app.clips.pager.HideControlsAfterDelay as EnterTransitionBlock
import app.clips.pager.ShowControlsAction as EnterTransitionEndAction
import storypager.EventCollection
import storypager.LifecycleCollection
import storypager.PageChangeCallbackInitializer
import app.clips.pager.StoryPagerAdapter as PagerAdapterBase
import storypager.PagerFactory
import storypager.PagerStopBlock
import app.clips.pager.StoryPagerAdapter as StoryListAdapter
import app.clips.pager.PagerPageChangeCallback as StoryPageChangeCallback
import storypager.ThemeManagerInitializer
import app.clips.pager.PagerResetLambda as TransitionCancelAction
import app.clips.pager.IsAdOrMissingViewLambda as TransitionTarget
import storypager.ViewModelFactoryProducer
import storypager.ViewModelStoreProducer
import theme.ThemeProvider as ThemeManager
import app.transition.SharedElementChangeBounds as StoryEnterTransition
import app.transition.TransitionVisibilityListener as StoryTransitionListener

/**
 * Serves one ViewPager2, binding.storyPager, under both the pager and viewPager properties, and
 * hands out its own view model through provideViewModel.
 */
open class StoryPagerActivity : BaseStoryActivity(), StoryPagerHost {

    /**
     * Assigned first thing in onCreate; pager, viewPager and every view access read it, so
     * touching any of them earlier throws.
     */
    lateinit var binding: StorytellerActivityPagerBinding
    lateinit var pagerFactory: PagerFactory
    lateinit var debugTools: DebugTools
    var dragStart = 0f
    var dragDistance = 0f

    /**
     * Built on first read, which is the addObserver call in onCreate, before super.onCreate runs.
     */
    val viewModel: StoryPagerViewModel by ViewModelLazy(
        StoryPagerViewModel::class,
        ViewModelStoreProducer(this, 0),
        ViewModelFactoryProducer(this, 0),
        CreationExtrasProducer(this, 1)
    )
    /**
     * The lazy keeps one instance, so the callback unregistered in onDestroy is the same object
     * registered in onCreate.
     */
    val pageCallback: StoryPageChangeCallback by lazy(PageChangeCallbackInitializer(this, 0))
    val dragThreshold = 3f / 4f
    /**
     * Theme provider, built once; resolve(this) yields the theme whose primary colour goes to the
     * progress bar and whose instructions flag gates onboarding.
     */
    val swipeVelocity: ThemeManager by lazy(ThemeManagerInitializer(this, 0))

    /**
     * Read by finish: a dismissal is reported only when this is non-null.
     */
    var closedReason: ClosedReason? = null
    /**
     * onCreate cancels any earlier close and event jobs before launching new ones, so one activity
     * never holds two of either collector.
     */
    var closeJob: LaunchedJob? = null
    var eventJob: LaunchedJob? = null
    var stateJob: LaunchedJob? = null

    /** Services injected in onCreate from the SDK's service hub. */
    lateinit var storyRepository: StoriesRepository
    lateinit var prefsService: PreferencesStore
    lateinit var eventsService: InteractionServiceImpl

    /** The pager ClipsActivity sets up: the story pager of this screen's binding. */
    override val pager: ViewPager2 get() = binding.storyPager

    /** Opened animated: the first pages start paused until the enter transition ends. */
    val openPaused: Lazy<Boolean> = lazy { intent.getBooleanExtra("ARG_IS_ANIMATED", false) }

    /**
     * Unchecked cast of the base class's lazy; a wrong element type shows up only as a
     * ClassCastException where the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    val playbackMode: Lazy<PlaybackMode> get() = playbackModeLazy as Lazy<PlaybackMode>

    @Suppress("UNCHECKED_CAST")
    val scopeId: Lazy<ScopeId> get() = scopeIdLazy as Lazy<ScopeId>

    /** The story the viewer shows (the data source's current story). */
    val startStoryId: Lazy<String> get() = lazyOf(viewModel.currentStory.id)

    /**
     * Returns loggingService, which onCreate assigns from the component before the first log call.
     */
    fun logger(): BaseLogger = loggingService

    /**
     * Only StoryPagerViewModel is served; a request for any other class gets null back.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> provideViewModel(type: Class<T>): T =
        (if (type == StoryPagerViewModel::class.java) viewModel else null) as T

    override val viewPager: ViewPager2 get() = binding.storyPager

    /**
     * Order matters: the binding and services are set and the paused flag seeded before
     * super.onCreate, while the pager callback, transitions and collectors are added after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = StorytellerActivityPagerBinding.inflate(layoutInflater, null)
        binding.playCard.transitionName = "storyteller_shared"
        binding.pagerHeaderGroup.visibility = View.GONE
        // Every service below comes from this one component and is assigned before super.onCreate
        // runs.
        val component = n_2.c()
        storyRepository = component.storyRepositoryProvider.get()
        loggingService = component.loggerProvider.get()
        prefsService = component.prefsServiceProvider.get()
        eventsService = component.eventsServiceProvider.get()
        pagerFactory = component.pagerFactoryInstance.instance
        debugTools = component.debugToolsProvider.get()
        datasourceManager = component.datasourceManager
        lifecycle.addObserver(viewModel)
        // Example: launched with ARG_IS_ANIMATED true, paused starts true; without the extra it
        // stays false.
        viewModel.paused.value = openPaused.value
        super.onCreate(savedInstanceState)

        // The window holds the enter transition until supportStartPostponedEnterTransition is
        // called; this method makes no such call.
        supportPostponeEnterTransition()

        eventJob?.cancel(null)
        // launchWhenCreated suspends the block while the lifecycle is below CREATED; the close
        // collector uses launchWhenStarted, so close requests are handled only while the activity
        // is at least started.
        eventJob = lifecycleScope.launchWhenCreated(EventCollection(this, null))
        closeJob?.cancel(null)
        closeJob = lifecycleScope.launchWhenStarted(CloseCollection(this, null))
        // Not kept in a field, so only the end of lifecycleScope at destroy stops it.
        lifecycleScope.launchWhenCreated(LifecycleCollection(this, null))

        viewPager.registerOnPageChangeCallback(pageCallback)
        // One page on each side stays built: with item 3 shown, items 2 and 4 are kept laid out.
        viewPager.offscreenPageLimit = 1
        logger().info("${javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation", "Storyteller")
        val progressBar = binding.progressBar
        val themeManager = swipeVelocity
        with(android.support.v4.media.f_2) { progressBar.B(themeManager.resolve(this@StoryPagerActivity).colors.primary) }

        val debugToolsImpl = debugTools as DebugToolsImpl
        // With the debug-console preference on, the overlay becomes the container's foreground, so
        // it draws over the pager.
        if ((prefsService as PrefsServiceImpl).sharedPrefs
                .getBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE", false)
        ) {
            binding.pagerContainer.foreground =
                DebugConsoleDrawable(viewModel, viewPager, lifecycleScope)
        }

        // Combines the current story state with the spaced stories list; launchIn on
        // lifecycleScope keeps it running until destroy, including while stopped.
        val storiesState = viewModel.storyState
        (
            CombinedFlow(storiesState.currentStoryState, viewModel.storiesFlow, CurrentStoryCombiner(this, null))
        ).launchIn(
            lifecycleScope
        )

        val transitionTarget = TransitionTarget(this)
        val decorView = window.decorView
        // Launched at once, not when the transition ends; the end action receives this job.
        val enterJob = lifecycleScope.launch(block = EnterTransitionBlock(this))
        // The listener gets the end action, built around enterJob, and a separate cancel action.
        window.sharedElementEnterTransition = StoryEnterTransition(decorView, transitionTarget)
            .addListener(
                StoryTransitionListener(
                    binding,
                    EnterTransitionEndAction(enterJob, this),
                    TransitionCancelAction(this, 0)
                )
            )

        // Explicit nulls instead of the window defaults, so no shared-element return or exit
        // transition runs.
        window.sharedElementReturnTransition = null
        window.sharedElementExitTransition = null
    }

    /**
     * The session is reported once, because the timer is cleared afterwards and a repeated finish
     * finds no session. Example: a null reason or an empty session means nothing is tracked, but
     * the timer is still cleared.
     */
    override fun finish() {
        super.finish()
        val reason = closedReason
        val sessionTracker = viewModel.sessionTracker
        val session = sessionTracker.pageTimer?.value
        if (session != null && !session.isEmpty && reason != null) {
            sessionTracker.trackStoryDismissed(session, reason)
        }
        viewModel.sessionTracker.pageTimer = null
    }

    /**
     * Back does not call super; it asks the view model to finish with NAV_BUTTON_TAPPED, which
     * emits a FinishRequest on finishEvents.
     */
    override fun onBackPressed() {
        viewModel.requestFinish(ClosedReason.NAV_BUTTON_TAPPED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If the adapter is a StoryPagerAdapter, it is then handed an empty page list.
        viewPager.unregisterOnPageChangeCallback(pageCallback)
        (viewPager.adapter as? PagerAdapterBase)?.let {
            (it as? StoryListAdapter)?.onPagesLoaded(emptyList())
        }
        n_2.k(viewPager)
    }

    override fun onStop() {
        super.onStop()
        logger().info("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        // Runs on the view model's ioScope rather than on lifecycleScope.
        viewModel.ioScope.launch(block = PagerStopBlock(viewModel, null))
    }

    /**
     * The type-specific background wins unless it is empty. Example: a quiz page with an empty
     * quiz background falls back to playCardUri, which any unmatched page type uses directly.
     */
    fun pageBackgroundUri(page: Page): String =
        when {
            page.isImage() -> page.uri
            page.isQuiz() -> page.engagementData.quiz.background
            page.isPoll() -> page.engagementData.poll.backgroundUri
            else -> page.playCardUri
        }.ifEmpty {
            page.playCardUri
        }

    /**
     * Onboarding starts only when the user pref says it was not completed, the mode is not CLIP,
     * and the theme's instructions.show is true.
     */
    fun showOnboardingIfNeeded() {
        val onboardingCompleted = (prefsService as PrefsServiceImpl).userPrefs
            .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false)
        val clipMode = playbackMode.value == PlaybackMode.CLIP

        if (!onboardingCompleted && !clipMode) {
            val theme = swipeVelocity.resolve(this)
            if (theme.instructions.show) {
                // Reads the current story at call time, since startStoryId builds a fresh lazy on
                // each access.
                val storyId = startStoryId.value
                val scopeHandle = scopeId.value
                // The tablet or phone onboarding screen is chosen by the storyteller_isTablet
                // boolean resource.
                val onboardingClass =
                    if (application.resources.getBoolean(R.bool.storyteller_isTablet)) OnboardingActivityTablet::class.java
                    else OnboardingActivity::class.java
                val intent = Intent(this, onboardingClass)
                    .putExtra("ARG_STORY_ID", storyId)
                    .putExtra("ARG_SCOPE_ID", scopeHandle)
                startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * Opens the story viewer for [dataSourceId]. The intent carries the scope id, the playback mode
         * and whether it opens animated; [StoryPagerLauncher.start] builds and starts it.
         */
        fun open(
            activity: Activity,
            dataSourceId: ScopeId,
            autoPlay: Boolean,
            animatedView: View?,
            playbackMode: PlaybackMode,
            scrollState: ReturnViewSync,
        ) = StoryPagerLauncher.start(activity, dataSourceId, autoPlay, animatedView, playbackMode, scrollState)

        /** Shows onboarding over [activity] unless it was completed or the viewer plays clips. */
        fun openOnboardingIfNeeded(activity: StoryPagerActivity) = activity.showOnboardingIfNeeded()
    }
}
