/*
 * Fragment for a video page of a story. Its init takes the store, debug tools, shared player and
 * loading manager from a component, and its view models are created lazily on first use.
 * onViewCreated loads the play card and collects the buffering, loaded and media URL flows for the
 * lifetime of the view. onStart takes the shared player back when another owner holds it, onStop
 * saves the playback position, and onDestroyView releases the player view before dropping the
 * binding.
 */
package app.pager.flows

import android.os.Bundle
import android.support.v4.media.f_2.Companion.A
import android.support.v4.media.f_2.Companion.B
import android.support.v4.media.f_2.Companion.x
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import clips.ClipInitializer
import com.valtalia.app.R
import com.torsano.ui.pager.StoryPagerViewModel
import com.torsano.ui.pager.StoryViewModel
import com.torsano.ui.pager.pages.VideoViewModel
import app.storyteller.databinding.StorytellerFragmentVideoBinding
import app.view.DebugConsoleAttachment as DebugConsoleController
import app.view.DebugOverlayAttacher as DebugConsoleControllerImpl
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.lang.ref.WeakReference
import app.storyteller3.MediaPreloader as LoadingManager
import app.storyteller3.ResultCallbacks
import pagerui.ArgumentsInitializer
import pagerui.FactoryProducerLambda
import pagerui.OwnerInvoker
import pagerui.OwnerProducerLambda
import pagerui.ProducerInvoker
import pagerui.ScopeInitializer
import pagerui.StoryInitializer
import pagerui.ThemeInitializer
import app.pager.flows.ViewModelStoreLambda
import app.storyteller.viewer.PlaybackLambda as VideoFragmentPlaybackCallbacks
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import theme.ThemeProvider
import app.di.FeatureComponent
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StorytellerDataSource
import app.video.LifecycleAware
import app.pager.flows.VideoComponent as StoryPagerStore
import app.pager.flows.ParentFragmentProvider2 as StoryViewModelOwnerProducer
import app.pager.flows.ViewModelExtrasLambda as StoryViewModelExtrasProducer
import app.pager.flows.OwnerDefaultFactory as StoryViewModelFactoryProducer
import app.pager.flows.PlayerCache as StoryPagerViewModelProvider
import app.pager.flows.ViewModelStoreLambda as VideoViewModelStoreProducer
import app.pager.flows.ViewModelCreationExtrasLambda as VideoViewModelExtrasProducer
import app.pager.flows.ThrottledClickListener as RefreshClickListener

class StoryScopeHolderB : Fragment(), LifecycleAware {

    /**
     * Set in onCreateView and cleared in onDestroyView; outside that span the binding getter
     * throws NullPointerException.
     */
    private var _binding: StorytellerFragmentVideoBinding? = null
    val binding get() = _binding!!

    /**
     * Read from the player in onStop and sought to in onStart when the player is rebound. For
     * example, 12000 saved on stop is restored on the next start if another owner took the player
     * in the meantime.
     */
    private var savedPosition = 0L

    lateinit var storyPagerStore: StoryPagerStore
    lateinit var debugTools: DebugConsoleController
    lateinit var storytellerPlayer: StorytellerPlayer
    lateinit var loadingManager: LoadingManager

    /**
     * Runs at construction, so all four lateinit fields are set before any lifecycle callback
     * reads them.
     */
    init {
        val component = n_2.c()
        storyPagerStore = component.storyPagerStoreHolder.value
        debugTools = component.debugToolsProvider.get()
        storytellerPlayer = component.storytellerPlayerProvider.get()
        loadingManager = component.loadingManagerProvider.get()
    }

    /**
     * One lazy owner is shared by the store, extras and factory producers, so all three resolve
     * the same owner, and it is computed only once, on first access.
     */
    val storyViewModel: StoryViewModel by run {
        val ownerProducer = StoryViewModelOwnerProducer(this)
        val owner = lazy(LazyThreadSafetyMode.NONE, ProducerInvoker(ownerProducer, 1))
        createViewModelLazy(
            StoryViewModel::class,
            ViewModelStoreLambda(owner),
            StoryViewModelExtrasProducer(owner),
            StoryViewModelFactoryProducer(this, owner)
        )
    }

    internal val storyPagerViewModel: StoryPagerViewModel by StoryPagerViewModelProvider()

    /**
     * Each value is computed once, on the first read through the getters below, and is then kept
     * for the life of the fragment.
     */
    private val argumentsValue by lazy(ArgumentsInitializer(this, 1))
    private val pageValue by lazy(PageInitializer(this))
    private val storyValue by lazy(StoryInitializer(this, 1))
    private val scopeValue by lazy(ScopeInitializer(this, 1))

    /**
     * The store and extras producers share one lazy owner, while FactoryProducerLambda supplies
     * the factory. The addObserver call in onCreate is the first read, so the view model is
     * created there.
     */
    val videoViewModel: VideoViewModel by run {
        val factoryProducer = FactoryProducerLambda(this, 1)
        val ownerProducer = OwnerProducerLambda(this, 1)
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerInvoker(ownerProducer, 1))
        createViewModelLazy(
            VideoViewModel::class,
            VideoViewModelStoreProducer(owner),
            VideoViewModelExtrasProducer(owner),
            factoryProducer
        )
    }

    private val clipValue by lazy(ClipInitializer(this, 2))
    private val themeProvider: ThemeProvider by lazy(ThemeInitializer(this, 1))

    // The page's arguments and scope as the initializers and the video view-model factory
    // (pagerui.FactoryProducerLambda) read them.
    val modelFactory: StoryPagerStore get() = storyPagerStore
    val scopeId: ScopeId get() = argumentsValue
    val pageId: String get() = pageValue
    val storyId: String get() = storyValue
    val scope: FeatureComponent get() = scopeValue
    val dataSource: StorytellerDataSource get() = clipValue

    /**
     * Needs the view binding, so it works only between onCreateView and onDestroyView. It also
     * casts the player to VideoPlayerImpl, so any other StorytellerPlayer type throws
     * ClassCastException.
     */
    fun bindPlayer(mediaUrl: String, player: StorytellerPlayer) {
        val playerView = binding.storytellerVideoPagePlayerView
        val listener = VideoFragmentPlaybackCallbacks(this, 2)
        val playerImpl = player as VideoPlayerImpl
        playerImpl.listenerRef = WeakReference(listener as () -> Unit)
        player.takeOwnership(mediaUrl, this, false, playerView, PlayCardVisibilityShower)
        (debugTools as DebugConsoleControllerImpl).attachVideoConsole(playerImpl.player, playerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is finishing, the method returns before the video view model is
        // touched, so it is neither created nor observed here.
        if (requireActivity().isFinishing) {
            return
        }
        lifecycle.addObserver(videoViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = StorytellerFragmentVideoBinding.bind(inflater.inflate(R.layout.storyteller_fragment_video, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before the binding is cleared, since the binding getter throws afterwards.
        storytellerPlayer.releaseView(binding.storytellerVideoPagePlayerView)
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, replacing the previous listener.
        binding.storytellerStoryFragmentRefreshBtn.setOnClickListener(RefreshClickListener(this))
    }

    override fun onStart() {
        super.onStart()
        val owner = this
        val playerImpl = storytellerPlayer as VideoPlayerImpl
        // Rebinds the player and restores the saved position when another owner holds it.
        if (playerImpl.ownerRef.get() != owner) {
            // If no URL is set yet, nothing is bound here and the saved position is not applied.
            val mediaUrl = videoViewModel.mediaUrl.value
            if (mediaUrl != null) {
                bindPlayer(mediaUrl, storytellerPlayer)
                (storytellerPlayer as VideoPlayerImpl).player?.seekTo(savedPosition)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // The position is saved only when a URL is set; a null inner player stores 0.
        if (videoViewModel.mediaUrl.value != null) {
            savedPosition = (storytellerPlayer as VideoPlayerImpl).player?.currentPosition ?: 0L
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val playcardImage = binding.storytellerVideoPagePlaycardImage
        val resultCallbacks = ResultCallbacks(VideoFragmentVideoLoadListenerFactory(this), VideoLoadListenerFactory(playcardImage))
        // The play card is loaded from the page's playCardUri into the play card image view.
        loadingManager.enqueueImageLoad(playcardImage, videoViewModel.page.playCardUri, resultCallbacks)

        val bufferingFlow = videoViewModel.isBuffering.x()
        val bufferingCollector = LoadingVisibilityCollector(this)::invoke
        // Collected in the view lifecycle's scope, so these collectors end with the view and the
        // next onViewCreated starts new ones.
        bufferingFlow.onEach(bufferingCollector).launchIn(viewLifecycleOwner.lifecycleScope)

        val loadedFlow = videoViewModel.isLoaded.x()
        val loadedCollector = RefreshButtonVisibilityCollector(this)::invoke
        loadedFlow.onEach(loadedCollector).launchIn(viewLifecycleOwner.lifecycleScope)

        val mediaUrl = videoViewModel.mediaUrl
        val mediaUrlCollector = MediaUrlCollector(this)
        mediaUrl.onEach(mediaUrlCollector).launchIn(viewLifecycleOwner.lifecycleScope)

        val refreshButton = binding.storytellerStoryFragmentRefreshBtn
        // The theme is resolved against the current context each time the view is created; its
        // refresh icon is passed to the refresh button and its primary colour to the progress bar.
        val theme = themeProvider.resolveTheme(requireContext())
        refreshButton.A(theme.player.icons.refresh)
        val progressBar = binding.storytellerContentProgressBar
        val progressTheme = themeProvider.resolveTheme(requireContext())
        progressBar.B(progressTheme.colors.primary)
    }

    companion object
}
