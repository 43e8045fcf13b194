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
import com.torsano.ui.onboarding.OnboardingActivity
import com.torsano.ui.onboarding.OnboardingActivityTablet
import common.StoryPagerHost
import coroutines.Builders
import coroutines.LaunchedJob
import app.storyteller.databinding.StorytellerActivityStoryPagerBinding
import app.clips.pager.StoryPagerLauncher
import app.storyteller.viewer.ScopeId
import app.transition.ReturnViewSync
import debug.DebugConsoleDrawable
import debug.DebugTools
import debug.DebugToolsImpl
import flows.CombinedFlow
import flows.FlowOps
import prefs.PrefsServiceImpl
import storydata.CreationExtrasProducer
import storypager.BaseStoryActivity
import storypager.CloseCollection
import storypager.CurrentStoryCombiner
import storypager.EnterTransitionBlock
import storypager.EnterTransitionEndAction
import storypager.EventCollection
import storypager.LifecycleCollection
import storypager.PageChangeCallbackInitializer
import storypager.PagerAdapterBase
import storypager.PagerFactory
import storypager.PagerStopBlock
import storypager.StoryListAdapter
import storypager.StoryPageChangeCallback
import storypager.ThemeManagerInitializer
import storypager.TransitionCancelAction
import storypager.TransitionTarget
import storypager.ViewModelFactoryProducer
import storypager.ViewModelStoreProducer
import theming.ThemeManager
import transitions.StoryEnterTransition
import transitions.StoryTransitionListener

open class StoryPagerActivity : BaseStoryActivity(), StoryPagerHost {

    lateinit var binding: StorytellerActivityStoryPagerBinding
    lateinit var pagerFactory: PagerFactory
    lateinit var debugTools: DebugTools
    var dragStart = 0f
    var dragDistance = 0f

    val viewModel: StoryPagerViewModel by ViewModelLazy(
        StoryPagerViewModel::class,
        ViewModelStoreProducer(this, 0),
        ViewModelFactoryProducer(this, 0),
        CreationExtrasProducer(this, 1)
    )
    val pageCallback: StoryPageChangeCallback by lazy(PageChangeCallbackInitializer(this, 0))
    val dragThreshold = 3f / 4f
    val swipeVelocity: ThemeManager by lazy(ThemeManagerInitializer(this, 0))

    var closedReason: ClosedReason? = null
    var closeJob: LaunchedJob? = null
    var eventJob: LaunchedJob? = null
    var stateJob: LaunchedJob? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> provideViewModel(type: Class<T>): T =
        (if (type == StoryPagerViewModel::class.java) viewModel else null) as T

    override val viewPager: ViewPager2 get() = binding.storytellerStoryPager

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = StorytellerActivityStoryPagerBinding.inflate(layoutInflater, null)
        binding.storytellerSharedElement.transitionName = "storyteller_shared"
        binding.storytellerClipsPagerHeaderGroup.visibility = View.GONE
        // Injected services must be assigned before super.onCreate, because the base activity's
        // onCreate may already use them.
        val component = n_2.c()
        storyRepository = component.storyRepositoryProvider.get()
        loggingService = component.loggerProvider.get()
        prefsService = component.prefsServiceProvider.get()
        eventsService = component.eventsServiceProvider.get()
        pagerFactory = component.pagerFactoryInstance.instance
        debugTools = component.debugToolsProvider.get()
        lifecycle.a(viewModel)
        // The paused state is copied into the view model before super.onCreate, so the first pages
        // already start paused when the activity was opened that way.
        viewModel.paused.value = openPaused.value
        super.onCreate(savedInstanceState)

        // The shared element enter transition is held back until the pager content is ready.
        // TransitionTarget and EnterTransitionEndAction take part in that step.
        supportPostponeEnterTransition()

        // A job that is already running is cancelled before it is replaced, so events are never
        // collected twice.
        eventJob?.cancel(null)
        eventJob = lifecycleScope.e(EventCollection(this, null))
        closeJob?.cancel(null)
        closeJob = lifecycleScope.f(CloseCollection(this, null))
        lifecycleScope.e(LifecycleCollection(this, null))

        viewPager.a(pageCallback)
        // Only one page is kept on each side of the current page, which bounds how many story
        // pages stay alive at once.
        viewPager.offscreenPageLimit = 1
        logger().info("${javaClass.simpleName}: Lifecycle onCreate, requestedOrientation $requestedOrientation", "Storyteller")
        val progressBar = binding.storytellerStoryPagerProgressBar
        val themeManager = swipeVelocity
        android.support.v4.media.f_2.B(progressBar, themeManager.themes().resolve(this, themeManager.theme).colors.primary)

        // The console drawable is only attached when the debug preference is set. It defaults to
        // false when the key is absent.
        val debugToolsImpl = debugTools as DebugToolsImpl
        if ((debugToolsImpl.prefsService as PrefsServiceImpl).preferences
                .getBoolean("StorytellerPrefs.PREFS_KEY_DEBUG_STORIES_CONSOLE", false)
        ) {
            binding.storytellerStoryPagerContainer.foreground =
                DebugConsoleDrawable(viewModel, viewPager, lifecycleScope)
        }

        val storiesState = viewModel.storyState
        FlowOps.launchIn(
            CombinedFlow(storiesState.currentStory, storiesState.stateUpdates, CurrentStoryCombiner(this, null)),
            lifecycleScope
        )

        val transitionTarget = TransitionTarget(this)
        val decorView = window.decorView
        // The enter job is passed to the transition end action, so the work launched here is tied
        // to the end of the transition.
        val enterJob = Builders.launch(lifecycleScope, null, null, EnterTransitionBlock(this, null), 3)
        window.sharedElementEnterTransition = StoryEnterTransition(decorView, transitionTarget)
            .addListener(
                StoryTransitionListener(
                    binding,
                    EnterTransitionEndAction(enterJob, this),
                    TransitionCancelAction(this, 0)
                )
            )

        // Return and exit shared element transitions are turned off. Only the enter transition
        // runs.
        window.sharedElementReturnTransition = null
        window.sharedElementExitTransition = null
    }

    override fun finish() {
        super.finish()
        // A close is only tracked when there is an open session and a known reason. The tracker is
        // cleared in every case, so one session is never reported twice.
        val reason = closedReason
        val sessionTracker = viewModel.sessionTracker
        val session = sessionTracker.currentSession?.value
        if (session != null && !session.closed && reason != null) {
            sessionTracker.trackClosed(session, reason)
        }
        viewModel.sessionTracker.clear()
    }

    /**
     * Back presses do not finish the activity directly. They go through the view model so the
     * close reason reaches the finish events.
     */
    override fun onBackPressed() {
        viewModel.requestFinish(ClosedReason.NAV_BUTTON_TAPPED)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The page callback is unregistered and the adapter is given an empty list, so the pager
        // stops holding story views after the activity is gone.
        viewPager.e(pageCallback)
        (viewPager.adapter as? PagerAdapterBase)?.let {
            (it as? StoryListAdapter)?.submitStories(emptyList())
        }
        n_2.k(viewPager)
    }

    override fun onStop() {
        super.onStop()
        logger().info("${javaClass.simpleName}: Lifecycle onStop", "Storyteller")
        // Stop work runs on the IO scope, not the lifecycle scope, so it is not cancelled when the
        // activity stops.
        Builders.launch(viewModel.ioScope, null, null, PagerStopBlock(viewModel, null), 3)
    }

    /**
     * The type specific background wins. If it is an empty string, the code falls back to
     * playCardUri. For example, a quiz with an empty background gives playCardUri.
     */
    fun pageBackgroundUri(page: Page): String =
        when {
            Page.isImage(page) -> page.uri
            Page.isQuiz(page) -> page.engagementData.quiz.background
            Page.isPoll(page) -> page.engagementData.poll.background
            else -> page.playCardUri
        }.ifEmpty {
            page.playCardUri
        }

    fun showOnboardingIfNeeded() {
        // Onboarding is skipped once completed and in clip playback mode. An absent preference
        // counts as not completed.
        val onboardingCompleted = (prefsService as PrefsServiceImpl).userPreferences
            .getBoolean("StorytellerUserPref.PREFS_KEY_ONBOARDING", false)
        val clipMode = playbackMode.value == PlaybackMode.CLIP

        if (!onboardingCompleted && !clipMode) {
            val theme = swipeVelocity.themes().resolve(this, swipeVelocity.theme)
            if (theme.onboarding.enabled) {
                val storyId = startStoryId.value
                val scopeHandle = scopeId.value
                // The tablet resource flag chooses which onboarding activity variant to start.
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
