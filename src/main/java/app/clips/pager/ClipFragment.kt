/*
 * Shows one clip as a pager page. It inflates the embedded or the full layout, applies the theme
 * to its views, lays out the category choices and the live, ad and action indicators, and hands
 * the shared StorytellerPlayer to this page's player view when a clip URI arrives or when the page
 * starts again. Touches pass through ClipGestureDetector into the activity-scoped playerViewModel,
 * whose flows also drive the spinner, refresh, live-unavailable and play-button visibility through
 * keyed collectors in activeFlows. Button listeners exist only between onResume and onPause.
 * onStop stores the playback position that onStart seeks back to, and the binding lives only from
 * onCreateView to the end of onDestroyView.
 */
package app.clips.pager

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.media.f_2
import android.support.v4.media.f_2.Companion.A
import android.support.v4.media.f_2.Companion.B
import android.support.v4.media.f_2.Companion.C
import android.support.v4.media.f_2.Companion.D
import android.support.v4.media.f_2.Companion.z
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.datastore.preferences.protobuf.n_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import app.view.DebugOverlayAttacher
import app.clip.model.Clip
import app.video.StorytellerPlayer
import app.video.VideoPlayerImpl
import app.clips2.ClipScopeManager
import app.clips2.ClipNavigator
import app.clips.pager.CategoriesListener as ClipsFragmentListener
import theme.ThemeHolder
import app.tracking.EventTracker
import app.ui.LoadStatesAction
import app.storyteller3.LoggingFragment
import app.storyteller3.MediaPreloader
import app.storyteller3.dipToPixels
import app.ui.styleLiveIndicator
import com.valtalia.app.R
import app.storyteller.databinding.StorytellerClipFragmentBinding
import app.storyteller.databinding.StorytellerFragmentClipEmbeddedBinding
import com.torsano.ui.pager.ClipPagerViewModel
import com.torsano.ui.pager.ClipViewModel
import com.torsano.ui.pager.StorytellerClipsFragment
import javax.inject.Inject
import storyplayer.actions.LikeAction
import storyplayer.actions.ShareAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The fragment is the touch listener of its own root view and also a ClipsFragmentListener, so
 * category choices reported back to it end up in onCategoriesChanged; the Compose content for the
 * player actions is built by its own composable methods.
 */
@SuppressLint("ClickableViewAccessibility")
class ClipFragment :
    LoggingFragment(R.layout.storyteller_fragment_clip),
    View.OnTouchListener, app.video.LifecycleAware, ClipsFragmentListener {

    /**
     * Set in onCreateView and cleared at the very end of onDestroyView; reading binding outside
     * that window throws a NullPointerException from the !! operator.
     */
    private var _binding: StorytellerClipFragmentBinding? = null
    val binding get() = _binding!!

    /** The stories SDK's log (switched by Storyteller.enableLogging). */
    internal val logger: app.logging.BaseLogger get() = n_2.c().loggingService

    /** The clips scope this page belongs to (ClipPagerAdapter passes it). */
    val scopeId: app.storyteller.viewer.ScopeId by lazy {
        // Resolved on first use; requireArguments throws if the fragment has no arguments, and
        // error throws IllegalStateException when ARG_SCOPE_ID is absent, so the page must be
        // created with both.
        androidx.core.os.BundleCompat.getParcelable(requireArguments(), "ARG_SCOPE_ID", app.storyteller.viewer.ScopeId::class.java)
            ?: error("Missing parcelable type:ScopeId for key: ARG_SCOPE_ID")
    }

    /** The scope's component, as the stories SDK keeps it. */
    val scope: app.component.AnswerTracker get() = n_2.c().datasourceManager.loadItems(scopeId)

    /**
     * Set in onAttach to the nearest fragment, starting with this one and climbing through its
     * parents, that implements the listener; otherwise the host activity if it does; otherwise
     * null.
     */
    var clipsFragmentListener: ClipsFragmentListener? = null

    /**
     * Milliseconds written in onStop and sought to in onStart. It stays 0 until the first stop,
     * and a stop while the clip URI is null leaves the previous value in place.
     */
    var savedPlaybackPosition: Long = 0L

    @Inject
    lateinit var loadingManager: MediaPreloader

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var clipActionHandler: ClipActionHandler

    @Inject
    lateinit var clipShareHandler: ClipShareHandler

    @Inject
    lateinit var clipLikeHandler: ClipLikeHandler

    @Inject
    lateinit var clipNavigator: ClipNavigator

    @Inject
    lateinit var debugTools: DebugOverlayAttacher

    @Inject
    lateinit var storytellerPlayer: StorytellerPlayer

    init {
        n_2.c().inject(this)
    }

    private val clipRepository: ClipScopeManager by lazy { n_2.c().clipScopeManager }
    /**
     * Unlike the values below it, this uses arguments?, so it yields null instead of throwing when
     * the fragment has no arguments.
     */
    val categoryId: String? by lazy { arguments?.getString("categoryId") }
    /**
     * Bundle.getBoolean returns false for a missing key, so state indicators are shown unless the
     * flag is set explicitly.
     */
    private val hideStateIndicators: Boolean by lazy { requireArguments().getBoolean("hideStateIndicators") }
    private val embedded by lazy { requireArguments().getBoolean("ARG_CLIP_IS_EMBEDDED") }
    /**
     * Looks up ARG_CLIP_ID in the controller of this page's scope; a missing id throws
     * IllegalArgumentException with the message shown, on the first access of clip.
     */
    val clip: Clip by lazy { clipRepository.getScopeControllerById(scopeId).findClipById(requireNotNull(requireArguments().getString("ARG_CLIP_ID")) { "Bundle missing required extra: ARG_CLIP_ID" }) }
    /**
     * getInt returns 0 when the key is absent, so a page created without a position reads as the
     * first one.
     */
    val position: Int by lazy { requireArguments().getInt("position") }
    val collectionId: String? by lazy { arguments?.getString("collectionId") }
    val themeHolder: ThemeHolder by lazy { AnalyticsLambda(this).invoke() as ThemeHolder }

    val clipPagerViewModel: ClipPagerViewModel by ClipPagerViewModelDelegate()

    val clipViewModel: ClipViewModel by viewModels { onboarding2.ButtonInitializer(this, 1).invoke() as androidx.lifecycle.ViewModelProvider.Factory }

    /**
     * Owned by the activity, so every clip page in that activity shares this one model; the
     * gestures, play and quality requests from any page reach the same instance.
     */
    val playerViewModel: ClipStateOwner by viewModels(ownerProducer = { requireActivity() })

    /** The follow state of the clip's category (ClipFollowModelLambda), which the player's follow action (ExtrasOrFollowLambda) follows. */
    internal val categoryViewModel: ClipFollowViewModel2 by viewModels { ClipFollowModelLambda(this, 0).invoke() as androidx.lifecycle.ViewModelProvider.Factory }

    /**
     * Also activity-owned, so every page collects the same refreshEvents. clipPagerModelFactory is
     * a getter that builds a new factory on each read, but viewModels consults it only when the
     * model is first created in its owner.
     */
    private val refreshViewModel: ClipPagerModel by viewModels(ownerProducer = { requireActivity() }, factoryProducer = { clipPagerModelFactory })
    private val themeViewModel: ThemeHolderViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Keyed by flow name so that launching a collector again under the same key cancels the
     * earlier one; onDestroyView cancels every job still held here.
     */
    private val activeFlows = LinkedHashMap<String, Job>()

    /** The page's like state and like actions (ToggleClipLikeLambda), built by ClipPagerViewModelFactory for this clip. */
    val clipDetailViewModelLazy: Lazy<ClipDetailViewModel> =
        viewModels<ClipDetailViewModel> { app.link.ClipPagerFactoryLambda(this, 1).invoke() as androidx.lifecycle.ViewModelProvider.Factory }

    /** The page's share view model (ShareActionLambda), for this clip of the scope. */
    val themeViewModelStore: Lazy<ClipShareViewModel> = viewModels<ClipShareViewModel> { clipPagerModelFactory }

    /** Builds the ClipPagerModel of this page's clip (the share view model, and the player's refresh events). */
    private val clipPagerModelFactory get() = app.link.LinkViewModelFactoryLambda(this, 1).invoke() as androidx.lifecycle.ViewModelProvider.Factory

    /**
     * Created on first use, either by the first touch or by onViewCreated; requireContext throws
     * if this is read while the fragment is detached.
     */
    private val gestureDetector by lazy { ClipGestureDetector(requireContext()) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Example: a page hosted inside a parent fragment that implements the listener gets that
        // parent, even when the activity implements it as well.
        this.clipsFragmentListener = generateSequence<Fragment>(this) { it.parentFragment }.mapNotNull { it as? ClipsFragmentListener }.firstOrNull()
            ?: activity as? ClipsFragmentListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Both branches yield a root that is then bound with StorytellerClipFragmentBinding, so
        // each layout must contain every view the binding declares or bind throws.
        val clipButtonTextView = if (embedded) {
            StorytellerFragmentClipEmbeddedBinding.inflate(inflater, container, false).root
        } else {
            inflater.inflate(R.layout.storyteller_fragment_clip, container, false)
        }

        this._binding = StorytellerClipFragmentBinding.bind(clipButtonTextView).also {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle, so
            // it ends together with the fragment's view rather than when the ComposeView is
            // detached.
            it.playerActions.setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )

            it.playerActions.setContent {
                // The first button calls play(null) and the second calls showPlaybackQuality on
                // the shared player model; PlayerActions is emitted after them in the same
                // content.
                ActionButtons(
                    onClick = {
                        playerViewModel.play(null)
                    },
                    onLongClick = {
                        playerViewModel.showPlaybackQuality()
                    },
                )
                PlayerActions()
            }
        }

        // Embedded pages set both scaleMode and shiftCondition to 2, while full pages set only
        // scaleMode to 0 and leave shiftCondition as the layout set it.
        binding.clipVideo.storytellerAspectLayout.apply {
            if (embedded) {
                scaleMode = 2
                shiftCondition = 2
            } else {
                scaleMode = 0
                // No shift condition
            }
        }

        // Observes the fragment's lifecycle, not the view's; onDestroyView removes it again, so
        // each view creation pairs with exactly one removal.
        this.lifecycle.addObserver(clipViewModel)
        // Categories appear only when the view model enables them and the clip is not an ad;
        // otherwise the container is GONE and none of the category listeners below is set.
        val sponsored = clipViewModel.showsCategories && !clip.isAd

        binding.categoryContainer.visibility = if (sponsored) View.VISIBLE else View.GONE
        if (sponsored) {
            binding.destinationText
                .also { c ->
                    clipViewModel.categoryChoices.toMutableList()
                        .apply {
                            // Move the first disabled category to the end of the list
                            firstOrNull { !it.enabled }
                                .run {
                                    // Only the first disabled entry moves. For example, [A on, B
                                    // off, C off] becomes [A, C, B], and a list with no disabled
                                    // entry stays as it is. toMutableList works on a new list, so
                                    // categoryChoices itself keeps its order.
                                    if (this != null) {
                                        remove(this)
                                        add(this)
                                    }
                                }
                        }
                        .map {
                            // Each entry becomes a StringChoice of display name, target category
                            // and enabled flag, in the reordered sequence.
                            StringChoice(
                                it.displayName,
                                it.targetCategory,
                                it.enabled,
                            )
                        }
                        .let { choices -> c.choices = choices }

                    c.choiceListener = ItemSourceHolder(this@ClipFragment)
                }

            binding.categoriesMoreLess
                .also { c ->
                    c.setOnClickListener(ExpandToggleClickListener(this))
                }

            binding.destinationText
                .apply {
                    ellipsisListener = ToggleMoreLessLambda(this@ClipFragment)
                }
        }

        applyTheme()

        // Registered under viewKey with the current root; onDestroyView unregisters the same key,
        // so the registry does not keep a destroyed root after the view is recreated.
        clipViewModel.viewRegistry.registerView(clipViewModel.viewKey, binding.root)

        // Only embedded pages follow the inset. The search starts at the parent and stops at the
        // first StorytellerClipsFragment, whose bottomInsetFlow sets the root's bottom padding
        // while the view lives; with no such ancestor nothing is collected.
        if (embedded) {
            parentFragment?.let { p -> generateSequence(p) { it.parentFragment }.firstNotNullOfOrNull { it as? StorytellerClipsFragment } }
                ?.bottomInsetFlow
                ?.onEach { inset -> binding.root.updatePadding(bottom = inset) }
                ?.launchIn(viewLifecycleOwner.lifecycleScope)
        }
        return binding.root
    }

    /**
     * Reads colors, font and button style from themeHolder once per created view, so a later theme
     * change shows on the next onCreateView.
     */
    private fun applyTheme() {
        binding.apply {
            arrayOf(
                headerSubtitle,
                liveNotAvailableText,
            ).forEach {
                it.setTextColor(themeHolder.theme.colors.white.primary)
                it.D(
                    themeHolder.theme.font,
                )
            }
            destinationText.let {
                it.setTextColor(themeHolder.theme.colors.white.secondary)
                it.D(
                    themeHolder.theme.font,
                )
            }
            categoriesMoreLess.let {
                it.setTextColor(themeHolder.theme.colors.white.tertiary)
                it.D(
                    themeHolder.theme.font,
                )
            }
            arrayOf(
                actionButton,
                actionSecondaryButton,
            ).let { buttons ->
                val size = themeHolder.theme.buttons.cornerRadius
                // The theme's corner radius goes through dipToPixels once, and the same pixel
                // value is passed to both buttons.
                val roundedRadius = dipToPixels(size, requireContext())
                buttons.forEach { b ->
                    b.C(
                        themeHolder.theme.buttons.textCase,
                    )
                    b.D(
                        themeHolder.theme.font,
                    )
                    b.z(roundedRadius)
                }
            }
            actionButton.let {
                it.setTextColor(themeHolder.theme.buttons.textColor)
                it.setBackgroundColor(themeHolder.theme.buttons.backgroundColor)
            }
            actionSecondaryButton.let {
                it.setTextColor(themeHolder.theme.colors.white.primary)
                it.setBackgroundColor(themeHolder.theme.colors.background)
            }
            refreshButton.A(themeHolder.theme.player.icons.refresh)

            clipVideo.storytellerContentProgressBar.B(themeHolder.theme.colors.primary)

            (liveIndicator.background as? GradientDrawable)?.apply {
                setColor(themeHolder.theme.colors.background)
            }

            liveIndicatorIcon.apply {
                this.A(themeHolder.theme.player.liveChipImage)
            }
        }
    }

    /**
     * Everything that reads binding runs first; the collectors are cancelled before
     * super.onDestroyView, and _binding is cleared last.
     */
    override fun onDestroyView() {
        this.lifecycle.removeObserver(clipViewModel)
        clipViewModel.viewRegistry.unregisterView(clipViewModel.viewKey)
        storytellerPlayer.releaseView(binding.clipVideo.storytellerVideoPagePlayerView)

        // These collectors run on the fragment's lifecycleScope rather than the view's, so without
        // this cancellation they would keep running past the view and write into a binding that is
        // gone.
        activeFlows.forEach { (_, job) -> job.cancel() }
        super.onDestroyView()
        _binding = null
    }

    /**
     * On a first start the URI collector from onViewCreated may already have made this page the
     * owner; in that case nothing is rebound and the saved position is not applied.
     */
    override fun onStart() {
        super.onStart()
        // Only rebind the video when another page has taken over the shared player
        if (!storytellerPlayer.isOwner(this)) {
            clipViewModel.observedClipUri.value?.let {
                playVideo(url = it, player = storytellerPlayer)
                // The seek goes to whatever player takeOwnership attached to the view; if the view
                // has no player the safe call skips it.
                binding.clipVideo.storytellerVideoPagePlayerView.player?.seekTo(savedPlaybackPosition)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (clipViewModel.observedClipUri.value != null) {
            // The position is read only when a URI exists, and it falls back to 0 when the view
            // has no player.
            savedPlaybackPosition = binding.clipVideo.storytellerVideoPagePlayerView.player?.currentPosition ?: 0L
        }
    }

    override fun onResume() {
        super.onResume()
        logger.info("${ClipFragment::class.java.simpleName}: Lifecycle onResume, clipId = ${clip.id}", "Storyteller")
        // Listeners are installed on every resume and removed in onPause, so taps reach these
        // handlers only while the page is resumed.
        binding.playButton.setOnClickListener(ClipPageTapListener(this))
        binding.actionButton.setOnClickListener(ClipActionClickListener(this))
        binding.actionSecondaryButton.setOnClickListener(SecondaryActionClickListener(this))
        binding.refreshButton.setOnClickListener(ThrottledReloadClickListener(this))
    }

    override fun onPause() {
        super.onPause()
        logger.info("${ClipFragment::class.java.simpleName} Lifecycle: onPause, clipId = ${clip.id}", "Storyteller")
        binding.playButton.setOnClickListener(null)
        binding.actionButton.setOnClickListener(null)
        binding.actionSecondaryButton.setOnClickListener(null)
        binding.refreshButton.setOnClickListener(null)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Every touch on the root goes to onTouch and from there into gestureDetector. The
        // gestures it recognizes come back on its events flow and are forwarded to the shared
        // player model for as long as the view lives.
        view.setOnTouchListener(this@ClipFragment)
        gestureDetector.events
            .onEach { gesture -> playerViewModel.onGesture(gesture) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        logger.info(ClipFragment::class.java.simpleName + ": Lifecycle onViewCreated", "Storyteller")
        // When indicators are hidden none of the four collectors starts, so the spinner, refresh,
        // live-unavailable and play views keep whatever visibility the layout gives them.
        if (!hideStateIndicators) {
            // Each state flow is restarted under its key, cancelling the previous collector
            lifecycleScope.launchWhenStarted {
                playerViewModel.showSpinnerFlow.collect { ProgressVisibilityUpdater(this@ClipFragment)(it) }
            }.let { job ->
                activeFlows["showSpinnerFlow"]?.cancel()
                // launchWhenStarted suspends collection while the fragment is below STARTED and
                // resumes it afterwards; storing the job under its key lets a second onViewCreated
                // cancel the collector left from the previous view.
                activeFlows["showSpinnerFlow"] = job
            }
            lifecycleScope.launchWhenStarted {
                playerViewModel.showRefreshFlow.collect { show ->
                    binding.refreshButton.isVisible = show
                }
            }.let { job ->
                activeFlows["showRefreshFlow"]?.cancel()
                activeFlows["showRefreshFlow"] = job
            }
            lifecycleScope.launchWhenStarted {
                playerViewModel.showLiveNotAvailableFlow.collect { LiveVisibilityUpdater(this@ClipFragment)(it) }
            }.let { job ->
                activeFlows["showLiveNotAvailableFlow"]?.cancel()
                activeFlows["showLiveNotAvailableFlow"] = job
            }
            lifecycleScope.launchWhenStarted {
                playerViewModel.showPlayBtnFlow.collect { show ->
                    binding.playButton.isVisible = show
                }
            }.let { job ->
                activeFlows["showPlayBtnFlow"]?.cancel()
                activeFlows["showPlayBtnFlow"] = job
            }
        }

        arrayOf<View>(binding.clipVideo.storytellerVideoPagePlaycardImage, binding.clipVideo.storytellerVideoPagePlayerView).forEach {
            it.z(null)
        }

        binding.clipVideo.storytellerVideoPagePlayerView.visibility = View.VISIBLE
        // Live clips skip the playcard load. For other clips the image becomes VISIBLE only
        // through the load action, and the listener set in playVideo hides it again.
        if (!clip.isLive) {
            val image = binding.clipVideo.storytellerVideoPagePlaycardImage
            val action = LoadStatesAction { image.visibility = View.VISIBLE }
            loadingManager.enqueueImageLoad(
                image,
                clip.playcardUri,
                action,
            )
        }

        binding.gradient.visibility = if (clipViewModel.showsGradient) View.VISIBLE else View.GONE

        // Live UI appears only for live clips that are not ads. Inside it exactly one of the
        // drawable indicator and the themed icon is visible, chosen by whether the theme supplies
        // liveChipImage; with no liveChipImage, liveIndicator is VISIBLE and liveIndicatorIcon is
        // GONE.
        val showLive = !clip.isAd && clip.isLive
        val hasLiveIcon = themeHolder.theme.player.liveChipImage != null

        binding.liveContainer.visibility = if (showLive) View.VISIBLE else View.GONE

        binding.liveIndicator.apply {
            visibility = if (!hasLiveIcon) View.VISIBLE else View.GONE
            styleLiveIndicator()
        }
        binding.liveIndicatorIcon.apply {
            visibility = if (hasLiveIcon) View.VISIBLE else View.GONE
        }
        binding.adIndicator.apply {
            visibility = if (clip.isAd) View.VISIBLE else View.GONE
        }

        // Every non-null URI the flow emits calls playVideo again; null values leave the player as
        // it is.
        clipViewModel.observedClipUri
            .onEach { url ->
                if (url != null) {
                    playVideo(url, storytellerPlayer)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Runs once here and again for each refresh event from the activity-scoped model; every
        // call reuses the lazily cached clip, so a refresh re-applies that same clip's values.
        onDataLoaded(clip)

        // The categories tapped on this page open while it is started.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleRepeatLauncher(this@ClipFragment)() }

        viewLifecycleOwner.lifecycleScope.launch {
            refreshViewModel.refreshEvents.collect { onDataLoaded(clip) }
        }
    }

    /**
     * Example: with hasPrimaryLabel true but hasPrimaryAction false, the primary button is GONE
     * even though its text is still set from primaryAction?.title. The spacer shows only when
     * hasBothActions is true.
     */
    private fun onDataLoaded(clip: Clip) {
        binding.headerSubtitle.text = clip.title
        binding.clipVideo.storytellerVideoPagePlaycardImage.tag = null
        binding.actionButton.apply {
            visibility = if (clip.hasPrimaryLabel && clip.hasPrimaryAction) {
                View.VISIBLE
            } else {
                View.GONE
            }

            text = clip.primaryAction?.title
        }
        binding.actionSecondaryButton.apply {
            visibility = if (clip.hasSecondaryLabel && clip.hasSecondaryAction) {
                View.VISIBLE
            } else {
                View.GONE
            }

            text = clip.secondaryAction?.title
        }

        binding.actionSpacer.visibility = if (!clip.hasBothActions) View.GONE else View.VISIBLE
    }

    /**
     * player must be a VideoPlayerImpl or the cast throws ClassCastException. The listener is set
     * before takeOwnership so it is in place when the player calls back to hide the playcard. HLS
     * is requested only for live clips, and the debug console is attached after ownership changes.
     */
    fun playVideo(url: String, player: StorytellerPlayer) {
        val view = binding.clipVideo.storytellerVideoPagePlayerView
        val videoPlayer = player as VideoPlayerImpl
        videoPlayer.setPlayerListener {
            binding.clipVideo.storytellerVideoPagePlaycardImage.visibility = View.GONE
        }
        player.takeOwnership(
            videoUrl = url,
            owner = this,
            hls = clip.isLive,
            styledPlayerView = view,
            oldParentCallback = {
            },
        )

        debugTools.attachVideoConsole(videoPlayer.player, view)
    }

    /** The clip's action column: its like and share buttons as the theme shows them (f_2.G); an ad has none. */
    @Composable
    fun PlayerActions() {
        // Ads return before either view model is read, so no like or share state is collected for
        // them.
        if (clip.isAd) return
        val theme = themeHolder.theme
        // Both values are collected as Compose state, so a like toggle or a new count recomposes
        // the column; liked chooses between the liked icon and the initial icon.
        val liked by clipDetailViewModelLazy.value.likeState.isLiked.collectAsState()
        val likes by clipDetailViewModelLazy.value.clipFlow.collectAsState()
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            if (theme.player.showLikeButton) {
                f_2.G(LikeAction(if (liked) theme.player.icons.like.liked else theme.player.icons.like.initial, likes, ToggleClipLikeLambda(this@ClipFragment)), theme)
            }
            // The share count comes straight from clip rather than from a flow, so it stays fixed
            // while the page is shown.
            if (theme.player.showShareButton) {
                f_2.G(ShareAction(theme.player.icons.share, clip.shareCount) { ShareActionLambda(this@ClipFragment, 1)() }, theme)
            }
        }
    }

    @Composable
    fun ActionButtons(
        onClick: () -> Unit,
        onLongClick: () -> Unit,
    ) {
        // onLongClick serves as both the dismiss request and the dismiss button's action, while
        // the confirm button runs onClick.
        ActionColumn(
            onDismissRequest = { onLongClick() },
            confirmButton = {
                TextButton(onClick = onClick) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = onLongClick) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            text = {
                Text(stringResource(R.string.storyteller_clip_actions_message))
            },
            containerColor = Color(0xFF2B2930),
        )
    }

    /**
     * Lays the action buttons out in a column on the page. A dialog here would be shown over every
     * clip page and never hide, so the dismiss request and the message are not shown.
     */
    @Composable
    private fun ActionColumn(
        onDismissRequest: () -> Unit,
        confirmButton: @Composable () -> Unit,
        dismissButton: @Composable () -> Unit,
        text: @Composable () -> Unit,
        containerColor: Color,
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            confirmButton()
            dismissButton()
        }
    }

    /**
     * The detector's result tells the view whether the event was consumed; when it returns false,
     * the root's own touch handling runs as well.
     */
    override fun onTouch(
        v: View?,
        event: MotionEvent,
    ): Boolean = gestureDetector.handleTouch(event)

    /** The page's scope id, as ItemSourceHolder reads it for the tapped category's scope. */
    val bottomInsetLazy: Lazy<app.storyteller.viewer.ScopeId> = lazy { scopeId }

    /** The scope's collection id, as ItemSourceHolder hands it to the categories listener. */
    val liveEnabledLazy: Lazy<String?> = lazy { scopeId.collectionId }

    /** A category tapped under the clip (ItemSourceHolder, the choices' accessibility click): its page opens. */
    override fun onCategoriesChanged(category1Id: String?, category2Id: String?, category3Id: String?) = clipViewModel.openCategory(category3Id)

    /** The page's clip id, as the adapter passes it (CategoryDetailsLauncherSuspendLambda). */
    val clipIdValue: Lazy<String> = lazy { requireNotNull(requireArguments().getString("ARG_CLIP_ID")) }

    companion object
}
