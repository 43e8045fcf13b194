package app.video

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.logging.BaseLogger
import app.util.getLifecycleOwner
import com.google.common.collect.ImmutableList
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.lang.ref.WeakReference
import java.util.Collections
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import video.preload.VideoPreloadService
import video.preload.VideoPreloader

/**
 * Single shared player that is handed from one owner and view to the next.
 */
class VideoPlayerImpl(
    applicationContext: Context,
    private val loggingService: BaseLogger,
    private val videoPreloadService: VideoPreloadService,
    private val priorityTaskManager: cs.i0_2,
    playbackDataSource: bs.c_2.a_2,
    val ioScope: kotlinx.coroutines.CoroutineScope,
) : AbstractPlayer(),
    PlayerHost {

    var player: gq.d1_2? = null
    var ownerRef = WeakReference<LifecycleAware>(null)
    var viewRef = WeakReference<StyledPlayerView>(null)
    private var parentRef = WeakReference<ViewGroup>(null)

    /**
     * This is the URL to play. We set this when we are given ownership.
     */
    var videoUrl: String? = null
    var isHls = false

    var isReleasePending = false
    var pendingJob: qx.s2_2? = null

    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState = _playbackState
    override val preparingState = MutableStateFlow(false)

    private val _playing = MutableStateFlow(false)
    val isPlaying = _playing

    val events = MutableSharedFlow<PlayerEvent?>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val errorFlow = MutableStateFlow<PlaybackError?>(null)

    val context = applicationContext

    val playerListener = SharedPlayerListener(this)

    private val playerSession = PlayerSession(this)

    override fun releaseView(releasedPlayer: StyledPlayerView) {
        releasedPlayer.player = null
        if (viewRef.get() == releasedPlayer) {
            viewRef.clear()
            player?.x(null)
            player?.h(null)
        }
    }

    override fun takeOwnership(
        videoUrl: String,
        owner: LifecycleAware,
        hls: Boolean,
        styledPlayerView: StyledPlayerView,
        oldParentCallback: (ViewGroup) -> Unit
    ) {
        // Drops the previous owner, its view and its player before the new owner is recorded, so
        // only one owner and view hold the shared player at a time.
        releaseOwnership(ownerRef.get(), oldParentCallback)
        loggingService.info("Taking ownership $owner", "StorytellerPlayerImpl")

        ownerRef = WeakReference(owner)
        viewRef = WeakReference(styledPlayerView)

        // Player is null only before the first release has created one; in that case the source is
        // stored but nothing is attached or prepared yet.
        player?.let { player ->
            attachPlayer(player, styledPlayerView)
        }
        loadSource(videoUrl, hls)
    }

    override fun releaseOwnership(
        owner: LifecycleAware?,
        oldParentCallback: (ViewGroup) -> Unit
    ) {
        val currentOwner = ownerRef.get()
        loggingService.info("current owner ${ownerRef.get()} asking $owner", "StorytellerPlayerImpl")

        // A release is honoured only from the current owner, or when the weak owner reference is
        // empty or already collected; any other caller is logged and ignored.
        if (currentOwner == null || currentOwner == owner) {
            viewRef.get()?.run {
                when {
                    // Gives the caller the view's parent, or the grandparent when the direct
                    // parent is not a ViewGroup, so the view can be detached from its old layout.
                    parent is ViewGroup -> oldParentCallback(parent as ViewGroup)
                    parent?.parent is ViewGroup -> oldParentCallback(parent.parent as ViewGroup)
                }
            }

            // Repeat mode and play-when-ready are read from the old player before it is released,
            // so the replacement player can be configured with the same values.
            val oldRepeatMode = player?.run {
                this.z0()
                this.F
            } ?: 0
            val playWhenReady = player?.z() ?: false
            player?.run {
                this.t0()
                // The listener is removed before release, so callbacks from the dying player do
                // not reach the shared listener, which is added again to the new player.
                this.B(playerListener)

                val view = viewRef.get()
                if (view != null) {
                    // Clears the view's player reference so the released player is not kept alive
                    // by the view.
                    view.player = null
                }

                this.n0()

                player = null
            }

            isReleasePending = false

            val action = ConfigurePlayerAction(
                host = this,
                oldRepeatMode = oldRepeatMode,
                playWhenReady = playWhenReady
            )

            /**
             * Don't keep the view around. The view has a weak link
             * Re-create the player WITHOUT a view attached
             */
            player = createPlayer(
                context = context,
                tunnelingRequired = false,
                action = action
            )

            // Both weak references are cleared last, after the view has been read above to detach
            // it from the old player.
            ownerRef.clear()
            viewRef.clear()
        } else {
            loggingService.error("current owner ${ownerRef.get()} but $owner asked to release", "StorytellerPlayerImpl")
        }
    }

    fun createPlayer(
        context: Context,
        tunnelingRequired: Boolean,
        action: ConfigurePlayerAction
    ): gq.d1_2 {
        val renderersFactory = gq.u_2(context)
        renderersFactory.c = TunnelingDecoderSelector(tunnelingRequired)

        val dataSourceFactory = `as`.s_2.a_2(context)

        val mediaSourceFactory = jr.i_2(dataSourceFactory)

        // Every setter first checks that the builder has not been built yet.
        val builder = gq.y_2.b_2(context)
        // Every builder setter is guarded by this check; setting u to true at the end marks the
        // builder as built, so later setters would fail the check.
        cs.a_2.d(!builder.u)
        builder.c = gq.c0_2(renderersFactory)
        cs.a_2.d(!builder.u)
        builder.f = gq.a0_2(gq.s_2())
        cs.a_2.d(!builder.u)
        builder.e = gq.z_2(yr.m_2(context))
        cs.a_2.d(!builder.u)
        builder.d = gq.b0_2(mediaSourceFactory)
        cs.a_2.d(!builder.u)
        // Scale to fit with cropping.
        builder.l = 2
        cs.a_2.d(!builder.u)
        builder.j = priorityTaskManager
        cs.a_2.d(!builder.u)
        builder.u = true

        return gq.d1_2(builder).also {
            it.m(playerListener)
            // The listener is added and the saved state applied before the player is returned, so
            // no state change escapes the shared listener.
            action.invoke(it)
        }
    }

    fun attachPlayer(player: gq.y_2, view: StyledPlayerView) {

        // The session is attached only when the view's context resolves to a lifecycle owner;
        // otherwise the view still gets the player without a session.
        view.context.getLifecycleOwner()?.run {
            playerSession.attachPlayer(player, this@run.lifecycleScope)
        }

        var resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        // Zoom crops the video to fill the view, matching the builder's scale mode 2.
        view.resizeMode = resizeMode

        view.player = player
        view.errorMessageProvider = null
        // Keeps the last frame shown while the player resets between sources.
        view.keepContentOnPlayerReset = true
    }

    fun loadSource(videoUrl: String, isHls: Boolean) {
        // URL and HLS flag are stored even when no player exists yet, so the last requested source
        // is always recorded.
        this.videoUrl = videoUrl
        this.isHls = isHls

        // load preloaded items.
        val source = if (isHls) {
            val preloader = videoPreloadService as VideoPreloader
            val mediaItem = gq.b2_2(
                "",
                gq.b2_2.b_2(gq.b2_2.a_2.a_3()),
                gq.b2_2.f_2(
                    Uri.parse(videoUrl),
                    "application/x-mpegURL",
                    null,
                    Collections.emptyList(),
                    null,
                    ImmutableList.of(),
                    null
                ),
                gq.b2_2.d_2(-9223372036854775807L, 10000L, 30000L, -3.4028235E38F, 2.0F),
                gq.d2_2.R,
                gq.b2_2.g_2.e
            )
            HlsMediaSource.Factory(preloader.defaultDataSourceFactory)
                .setLoadErrorHandlingPolicy(`as`.w_2(3))
                .createMediaSource(mediaItem)
        } else {
            val preloader = videoPreloadService as VideoPreloader
            val mediaItem = gq.b2_2(
                "",
                gq.b2_2.b_2(gq.b2_2.a_2.a_3()),
                gq.b2_2.f_2(
                    Uri.parse(videoUrl),
                    null,
                    null,
                    Collections.emptyList(),
                    null,
                    ImmutableList.of(),
                    null
                ),
                gq.b2_2.d_2.a_2().a(),
                gq.d2_2.R,
                gq.b2_2.g_2.e
            )

            jr.d0_2(
                mediaItem,
                preloader.dataSourceFactory,
                jr.e0_2(mq.g_2()),
                lq.m_2.a,
                `as`.w_2(3),
                1048576
            )
        }

        player?.run {
            // Sets the new source and then prepares it on the existing player.
            q0(source)
            a()
        }
    }

    companion object
}
