/*
 * Hosts one poll page of a story: it shows a background image, picks and drives a poll layout, and
 * plays a video whose URL comes from the poll view model's answer flow. Its services come from
 * n_2.c() at construction. Its view models are scoped to the parent fragment. onCreateView builds
 * the binding and a PollBinding, and onViewCreated reads that PollBinding back to build the poll
 * controller and start the view-scoped collectors. onStart and onStop take the shared player back
 * and save its position around the fragment's visible period.
 */
package app.pager.flows

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.torsano.domain.entities.polls.PollType
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.PollViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.storyteller.databinding.StorytellerEngagementBinding
import app.storyteller.databinding.PollItemBinding
import app.storyteller.databinding.PollTwoAnswerBinding
import app.storyteller.databinding.PollFourAnswerBinding
import app.ui.binding.PollBinding
import app.ui.binding.PollView as PollController
import app.ui.binding.ExpandedCardBinding as PollView
import app.ui.binding.BindingPollUiMapper as ImagePollView
import app.ui.binding.TwoOptionPollView
import app.ui.binding.FourOptionPollView
import app.engagement.EngagementAnalytics
import app.storyteller.viewer.ViewCreationLambda as FragmentPlayerListener
import app.view.DebugOverlayAttacher
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import app.storyteller3.ResultCallbacks as ImageLoadCallbacks
import app.storyteller3.MediaPreloader as LoadingManager
import app.video.LifecycleAware
import app.clips.pager.LifecycleOwnerProvider as StoryInfoInitializer
import app.link.ScopeIdLambda as PollInfoInitializer
import app.pager.flows.DataSourceLambda as PageInfoInitializer
import app.pager.polls.PollViewModelFactoryProducer
import app.pager.polls.ThemeHolderInitializer
import app.pager.flows.PollFactoryHolder as EngagementPlayerCache

class StorytellerEngagementFragment : Fragment(), LifecycleAware {

    companion object {
        const val ARG_PAGE_ID = "ARG_PAGE_ID"
    }

    lateinit var engagementAnalytics: EngagementAnalytics

    lateinit var debugTools: DebugOverlayAttacher

    lateinit var storytellerPlayer: StorytellerPlayer

    lateinit var playerCache: EngagementPlayerCache

    lateinit var loadingManager: LoadingManager

    /** The scope manager PageInfoInitializer (DataSourceLambda) loads this scope's page data from. */
    val datasourceManager get() = n_2.c().datasourceManager

    /**
     * Runs at construction, before any lifecycle callback, so every lateinit service above is set
     * by the time onCreateView uses it.
     */
    init {
        val component = n_2.c()
        engagementAnalytics = component.engagementAnalyticsProvider.get()
        debugTools = component.debugToolsProvider.get()
        storytellerPlayer = component.storytellerPlayerProvider.get()
        playerCache = component.pollFactoryHolder
        loadingManager = component.loadingManagerProvider.get()
    }

    val storyId by lazy { StoryIdArgumentProvider(this)() }
    val pageId by lazy(PageIdArgument(this))
    val storyInfo by lazy(StoryInfoInitializer(this, 2))

    /**
     * Shared with the parent fragment; requireParentFragment throws IllegalStateException if this
     * fragment is not nested in another.
     */
    val storyViewModel by viewModels<StoryViewModel>(ownerProducer = { requireParentFragment() })

    val storyPagerViewModel: StoryPagerViewModel by PlayerCache()

    val pageInfo by lazy(PageInfoInitializer(this, 0))
    val pollInfo by lazy(PollInfoInitializer(this, 2))
    val themeHolder by lazy(ThemeHolderInitializer(this, 2))

    /**
     * Also stored in the parent's ViewModelStore, so it outlives this fragment's view and is the
     * same instance across view recreation.
     */
    val pollViewModel by viewModels<PollViewModel>(
        { requireParentFragment() },
        factoryProducer = PollViewModelFactoryProducer(this, 1)
    )

    /**
     * Non-null only between onCreateView and onDestroyView; each binding!! below throws
     * NullPointerException outside that window.
     */
    var binding: StorytellerEngagementBinding? = null

    lateinit var uiSelector: PollBinding

    /**
     * Starts at 0. It is saved in onStop and sought back to in onStart.
     */
    var playbackPosition = 0L

    /**
     * Needs a live binding, and a StorytellerPlayer that is a VideoPlayerImpl, or the cast throws
     * ClassCastException. The listener is held through a WeakReference, so the player does not
     * keep this fragment reachable.
     */
    fun preparePlayer(url: String, playerRef: StorytellerPlayer) {
        val playerView = binding!!.playerView
        val videoPlayer = playerRef as VideoPlayerImpl
        videoPlayer.listenerRef = WeakReference(FragmentPlayerListener(this, 2) as () -> Unit)
        playerRef.takeOwnership(
            url,
            owner = this,
            hls = false,
            styledPlayerView = playerView,
            oldParentCallback = BackgroundImageShower
        )
        debugTools.attachVideoConsole(videoPlayer.player, playerView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binder = StorytellerEngagementBinding.inflate(inflater, container)
        binding = binder

        // Registered on the fragment's lifecycle, not the view's. LifecycleRegistry keeps an
        // observer only once, so repeated onCreateView calls don't stack it.
        lifecycle.addObserver(pollViewModel)

        // Holds the view-lifecycle scope and shared services that onViewCreated later reads back
        // to build the poll controller.
        uiSelector = PollBinding(
            host = binder.overlayContainer,
            pollViewModel = pollViewModel,
            themeHolder = themeHolder,
            viewCoroutineScope = viewLifecycleOwner.lifecycleScope,
            inMemoryVoteService = n_2.c().userActivityStore
        )

        return binder.root
    }

    override fun onDestroyView() {
        // The player lets go of the view while the binding still exists; binding is cleared only
        // after super.
        val playerView = binding!!.playerView
        storytellerPlayer.releaseView(playerView)
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // The shared player is reattached only when ownerRef points to another owner, and only if
        // an answer URL exists. It is then sought back to the position saved in onStop.
        if ((storytellerPlayer as VideoPlayerImpl).ownerRef.get() != this) {
            pollViewModel.pollAnswerFlow.value?.let { url ->
                preparePlayer(url, storytellerPlayer)
                binding!!.playerView.player?.seekTo(playbackPosition)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // With no player attached, the saved position falls back to 0.
        if (pollViewModel.pollAnswerFlow.value != null) {
            playbackPosition = binding!!.playerView.player?.currentPosition ?: 0L
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val selector = uiSelector
        val poll = selector.pollViewModel.poll

        // A single answer without an image switches the poll to a text layout
        val pollType = if (poll.answers.map { it.imageUri }.any { it.isEmpty() }) {
            PollType.TEXT
        } else {
            PollType.IMAGE
        }

        // An IMAGE poll uses the image layout for any answer count. A TEXT poll with 1 or 2
        // answers gets the two-option layout, and one with 3 or more answers gets the four-option
        // layout.
        val pollView: PollView = when {
            pollType == PollType.IMAGE -> ImagePollView(
                PollItemBinding.inflate(selector.layoutInflater, selector.host, false)
            )
            poll.answers.size <= 2 -> TwoOptionPollView(
                PollTwoAnswerBinding.inflate(selector.layoutInflater, selector.host, false)
            )
            else -> FourOptionPollView(
                PollFourAnswerBinding.inflate(selector.layoutInflater, selector.host, false)
            )
        }

        val pollController = PollController(
            selector.host,
            pollView,
            selector.pollViewModel,
            selector.themeHolder,
            selector.viewCoroutineScope,
            selector.inMemoryVoteService
        )

        // These collectors run in the view lifecycle scope and are cancelled in onDestroyView.
        // Each pollState emission is passed through a new renderer wrapped around the same
        // controller.
        pollViewModel.pollState.onEach {
            PollUiRenderer(PollUiHolder(pollController))(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        pollViewModel.pollSelection.onEach {
            BooleanTriggerAction(pollController)(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Null URLs are skipped, and the player keeps whatever it had. onStart calls preparePlayer
        // again only when the player's ownerRef is not this fragment.
        pollViewModel.pollAnswerFlow.onEach { url ->
            if (url != null) {
                preparePlayer(url, storytellerPlayer)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The answers' images load with the view; the poll then counts as loaded (PollResultsLoader).
        viewLifecycleOwner.lifecycleScope.launch { StoryPagerCollector(this@StorytellerEngagementFragment)(this) }

        val selected = pollViewModel.poll
        val page = pollViewModel.page
        // For polls with a background video, the page's play card URI is loaded as the still
        // image. Otherwise the poll's own background URI is loaded.
        val url = if (selected.hasBackgroundVideo()) {
            page.playCardUri
        } else selected.backgroundUri
        val backgroundImage = binding!!.backgroundImage

        // The image loads into the background view, and the ready or error callback decides what
        // follows.
        loadingManager.enqueueImageLoad(
            view = backgroundImage,
            url = url,
            callback = ImageLoadCallbacks(
                BackgroundImageErrorCallback(this),
                BackgroundImageReadyCallback(backgroundImage, this)
            )
        )

        // launchIn(this) makes the info collection a child of this coroutine, so it stops with the
        // view lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            engagementAnalytics.provideEngagementInfo()
                .onEach { info -> storyPagerViewModel.onEngagementInfo(info) }
                .launchIn(this)
        }
    }
}
