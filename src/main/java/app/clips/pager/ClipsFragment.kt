/*
 * Fragment that shows clips in a vertical ViewPager2, either embedded under
 * StorytellerClipsFragment or hosted by ClipPagerActivity. Its FeatureComponent is created lazily
 * through the tracker from the ScopeId in the arguments. Theme, settings, the data source and the
 * select use case come from that component. Call order matters: onCreate assigns the view model
 * factory and services before anything reads them, onCreateView builds the binding and pager, and
 * onViewCreated starts loading and routes the view model's flows to the adapter and to loadClip.
 * The close handler is set in onResume and removed in onPause.
 */
package app.clips.pager

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.f_2
import android.support.v4.media.f_2.Companion.B
import android.support.v4.media.f_2.Companion.D
import android.support.v4.media.f_2.Companion.z
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.updatePadding
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.valtalia.app.R
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.ClipPagerActivity
import com.torsano.ui.pager.ClipPagerViewModel
import com.torsano.ui.pager.StorytellerClipsFragment
import app.storyteller3.ErrorCallback
import app.storyteller3.MediaPreloader as LoadingManager
import app.storyteller3.ViewModelHost
import app.storyteller.databinding.StorytellerActivityPagerBinding
import app.storyteller.databinding.StorytellerPagerBinding
import app.view.DebugConsoleAttachment
import app.di.FeatureComponent
import coil.request.Disposable
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import app.search5.SearchNavigator
import com.torsano.domain.entities.SearchFrom
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.logging.BaseLogger
import app.clip.model.Clip
import app.clips2.ClipScopeManager
import app.clips2.ClipsController
import app.settings.SettingsDataSource
import theme.ThemeHolder
import app.clips.SelectClipUseCase
import app.video.LifecycleAware
import video.PtrLevelHost
import app.storyteller.viewer.ScopeHandle
import app.storyteller.viewer.ScopeId
import app.storyteller.viewer.StorytellerDataSource

class ClipsFragment : Fragment(), ViewModelHost, LifecycleAware {

    /**
     * The same handle is passed to createRequest, getScopeController and isEligible, tying those
     * calls to this fragment.
     */
    val logger = ScopeHandle("ClipPagerFragment")
    /**
     * Evaluated once on first use, so later changes of host or parent are not seen.
     */
    private val isHostActivity by lazy { activity is ClipPagerActivity }
    private val isEmbedded by lazy { parentFragment is StorytellerClipsFragment }
    private val showCloseButton by lazy { !isEmbedded }
    val tracker: ClipScopeManager = n_2.c().clipScopeManager
    val clipUiState: ScopeId by lazy { featureComponent.featureScope }
    /**
     * requireArguments throws before arguments exist, and the !! throws if "ARG_SCOPE_ID" is
     * missing. The first read happens in onCreate, through viewModelFactory's construction.
     */
    private val featureComponent: FeatureComponent by lazy { tracker.createRequest(androidx.core.os.BundleCompat.getParcelable(requireArguments(), "ARG_SCOPE_ID", ScopeId::class.java)!!, logger) as FeatureComponent }
    private val storytellerDs: StorytellerDataSource by lazy { featureComponent.syncCoordinator() }
    private val selectClipUseCase: SelectClipUseCase by lazy { featureComponent.selectClipUseCase() }

    /** The controller of this pager's scope, released with [logger] in onDestroy. */
    val clipsController: Lazy<ClipsController> = lazy { tracker.getScopeController(clipUiState, logger) }

    /** Set by the parent player when it shows this pager for a category. */
    var listener: Function1<*, *>? = null

    /** While true the pager does not select clips on its own (cleared after a category change). */
    var suppressSelection = false

    /**
     * The delegate reads viewModelFactory only on first access, so that field must be assigned
     * before then; onCreate does this before addObserver(viewModel).
     */
    val viewModel: ClipPagerViewModel by viewModels { viewModelFactory }

    lateinit var loggingService: BaseLogger
    lateinit var binding: StorytellerPagerBinding
    var backgroundScope1: kotlinx.coroutines.Job? = null
    internal lateinit var clipPagerAdapter: ClipPagerAdapter
    var coroutineScope1: kotlinx.coroutines.Job? = null
    var showTitle = true
    var hasLoaded = false
    /**
     * Held so bindHeader can dispose an earlier load before starting another.
     */
    private var headerImageLoadingRequest: Disposable? = null
    var currentClip: Clip? = null
    lateinit var viewModelFactory: ClipPagerViewModelFactory2
    private lateinit var debugTools: DebugConsoleAttachment
    lateinit var loadingManager: LoadingManager
    var onLoaded: suspend () -> Unit = {}
    /**
     * Lazy, so the unregister/register pair in onCreateView always works with one instance and
     * never registers it twice on a pager.
     */
    private val pageChangeListener by lazy { PagerPageChangeListener(this) }

    /**
     * Both getters re-query their provider on each access.
     */
    private val themeHolder: ThemeHolder
        get() = featureComponent.themeHolderProvider.get()

    private val settingsStore: SettingsDataSource
        get() = featureComponent.appComponent.settingsDataSourceProvider.get()

    /**
     * Whether search is enabled in the current settings.
     */
    private val isSearchEnabled: Boolean
        get() = settingsStore.syncSettings()?.enableSearch ?: false

    val titleView: AppCompatTextView get() = binding.headerTitle

    val pager: ViewPager2 get() = binding.pager

    /**
     * Returns the pager view model whatever type is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> provideViewModel(type: Class<T>): T = viewModel as T

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // loggingService is lateinit and assigned in onCreate, which runs before onCreateView.
        loggingService.info("creating view for ClipPagerFragment isEmbedded=$isEmbedded", "Storyteller")

        clipPagerAdapter =
            ClipPagerAdapter(clipUiState, this, showCloseButton, isEmbedded)

        // Embedded pagers use their own layout, inflated without attaching; otherwise the activity
        // pager layout is used.
        val tempBinding = if (isEmbedded) {
            StorytellerPagerBinding.bind(
                inflater.inflate(
                    R.layout.storyteller_fragment_pager_embedded,
                    container,
                    false
                )
            )
        } else {
            StorytellerActivityPagerBinding.inflate(inflater, container)
        }
        // Both layouts are rebound as StorytellerPagerBinding, so each must contain the views that
        // binding requires.
        val binding = StorytellerPagerBinding.bind(tempBinding.root)
        this.binding = binding
        binding.playCard.z(null)

        binding.playCard.transitionName = "storyteller_shared"

        debugTools.attachStoriesConsole(
            binding.pagerContainer,
            viewModel,
            pager,
            lifecycleScope
        )

        // When embedded inside StorytellerClipsFragment, follow the top inset reported by the parent.
        (parentFragment as? StorytellerClipsFragment)?.topInsetFlow?.onEach { topInsetPx ->
            binding.root.updatePadding(top = topInsetPx)
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        val hasCloseButton = showCloseButton
        binding.closeButton.visibility = if (hasCloseButton) {
            View.VISIBLE
        } else {
            View.GONE
        }

        debugTools.attachStoriesConsole(
            binding.pagerContainer,
            viewModel,
            pager,
            lifecycleScope
        )

        // Saving is disabled, so the pager does not restore its own position and state. One
        // offscreen page is kept on each side.
        binding.pager.apply {
            isSaveFromParentEnabled = false
            isSaveEnabled = false
            adapter = clipPagerAdapter
            orientation = ViewPager2.ORIENTATION_VERTICAL
            offscreenPageLimit = 1
            setPageTransformer(ClipPageTransformer())
            unregisterOnPageChangeCallback(pageChangeListener)
            registerOnPageChangeCallback(pageChangeListener)
        }

        // Hidden when search is off, or when the data source already carries a searchInput.
        if (!isSearchEnabled || storytellerDs.dataSourceId.searchInput != null) {
            binding.searchButton.visibility = View.GONE
        }

        binding.headerTitle.setTextColor(themeHolder.theme.colors.white.primary)
        binding.headerTitle.D(themeHolder.theme.font)

        binding.progressBar.B(themeHolder.theme.colors.primary)

        (parentFragment as? PtrLevelHost)?.ptrLevel?.onEach(HeaderAlphaLambda(this))?.launchIn(viewLifecycleOwner.lifecycleScope)

        return binding.root
    }

    override fun onDestroyView() {
        // clipPagerAdapter outlives the view in a field, so it is detached from the pager before
        // the view goes away.
        pager.adapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, with the handle used to create this scope.
        tracker.isEligible(logger)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val component = n_2.c()
        // Reading featureComponent here forces the scope lookup from the arguments.
        viewModelFactory = ClipPagerViewModelFactory2(PairSourceHolder(PairRef(component.dismissScreenFlowProvider, javax.inject.Provider { component.mainScope })), featureComponent, featureComponent.sessionProvider.get())
        debugTools = component.debugToolsProvider.get()
        loadingManager = component.loadingManagerProvider.get()
        loggingService = component.loggingService
        component.viewerStateProvider.get()
        // Registering the view model as a lifecycle observer also creates it through
        // viewModelFactory, so the factory must be set first.
        lifecycle.addObserver(viewModel)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // The listener is rebuilt in onResume, so the host lookup is repeated on each resume.
        binding.closeButton.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        // Nearest ClipBackListener up the parent fragments, else the activity.
        var fragment: Fragment? = this
        // Example: with this fragment under a parent that implements ClipBackListener, the loop
        // stops at that parent. If no fragment implements it, it ends at null and the activity is
        // tried.
        while (fragment != null && fragment !is ClipBackListener) {
            fragment = fragment.parentFragment
        }
        // The host may be null when neither a parent fragment nor the activity implements
        // ClipBackListener.
        val host = fragment as? ClipBackListener ?: activity as? ClipBackListener
        // host may be null here.
        binding.closeButton.setOnClickListener(ClipBackClickListener(host))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Outside ClipPagerActivity, the enter transition is postponed and restarted from a
        // coroutine bound to the view lifecycle.
        if (!isHostActivity) {
            loggingService.info("animateWithFragmentAnimations called", "Storyteller")
            postponeEnterTransition()
            viewLifecycleOwner.lifecycleScope.launch {
                startPostponedEnterTransition()
            }
        } else {
            (activity as ClipPagerActivity?)?.animateState?.onEach { animateToState ->
                binding.playCard.alpha = if (animateToState == null) 0f else 1f
            }?.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadClips()
        }.invokeOnCompletion {
            hasLoaded = true
        }

        binding.searchButton.setOnClickListener {
            viewModel.openSearch()
        }

        // Every selected-clip emission goes through loadClip; null selections do nothing.
        viewModel.collectionState
            .map { clipCollection -> clipCollection.selectedClip }
            .onEach { clip -> loadClip(clip) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.sessionTracker.onEach { event ->
            clipPagerAdapter.onSessionEvent(event)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.overlayState.onEach { state ->
            clipPagerAdapter.updateOverlay(state)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Search asked for by the view model opens from the clips player on this scope.
        viewModel.commands.filterIsInstance<SearchRequest>().onEach { request ->
            SearchNavigator.startSearch(requireContext(), SearchFrom.CLIPS_PLAYER, clipUiState, clipParcel = request.clip)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Marks the clip viewed, selects it and jumps to the first page without animation. It is
     * suspend because selectClipUseCase is awaited.
     */
    private suspend fun loadClip(clip: Clip?) {
        if (clip != null) {
            tracker.markClipViewed(clip.id)
            selectClipUseCase(clip.id)
            pager.setCurrentItem(0, false)
        }
    }

    /**
     * Header rules: a hidden title leaves the text empty, and a non-blank category displayTitle is
     * shown as text. Otherwise the placeholder drawable is shown, or the image is loaded from
     * imageUrl, or the title is shown. Example: hideTitle false, blank displayTitle, null
     * placeholder, imageUrl "a": the image loads, and the text stays empty unless the load fails
     * and title is non-blank.
     */
    fun bindHeader(
        placeholder: Drawable?,
        imageUrl: String?,
        title: String?,
        clip: Clip,
        clipCategory: Category?
    ) {
        // Disposing first keeps an earlier load's error callback from writing a stale title.
        headerImageLoadingRequest?.dispose()
        // Cleared up front, so the early returns leave no earlier clip's title behind.
        titleView.text = ""
        var headerTitle = ""
        if (!clip.hideTitle) {
            val displayTitle = clipCategory?.displayTitle
            if (displayTitle.isNullOrBlank()) {
                if (placeholder != null) {
                    binding.headerImage.setImageDrawable(placeholder)
                    return
                }
                if (!imageUrl.isNullOrBlank()) {
                    headerImageLoadingRequest = loadingManager.enqueueImageLoad(
                        binding.headerImage,
                        imageUrl,
                        ErrorCallback {
                            if (!title.isNullOrBlank()) {
                                titleView.text = title
                            }
                        }
                    )
                    return
                }
                if (!title.isNullOrBlank()) {
                    titleView.text = title
                }
                return
            }
            headerTitle = displayTitle
        }
        titleView.text = headerTitle
    }

    companion object
}
