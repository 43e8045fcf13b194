/*
 * Keeps one ExoPlayer that successive owners borrow together with their StyledPlayerView.
 * takeOwnership first releases the current owner, then records the new owner and view and loads
 * the URL. releaseOwnership stops and releases the player and builds a fresh one with no view,
 * which keeps the old repeat mode and playWhenReady. Owner, view, parent and first-frame listener
 * are held through WeakReferences, so this shared object does not keep them alive. Playback state,
 * playing status and errors are exposed as flows, and sources come from the preload service as HLS
 * or progressive media.
 */
package app.video

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.logging.BaseLogger
import app.storyteller3.getLifecycleOwner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.MimeTypes
import com.google.android.exoplayer2.util.PriorityTaskManager
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import video.preload.VideoPreloadService
import video.preload.VideoPreloader

/**
 * Single shared player that is handed from one owner and view to the next.
 */
class VideoPlayerImpl(
    applicationContext: Context,
    val loggingService: BaseLogger,
    private val videoPreloadService: VideoPreloadService,
    private val priorityTaskManager: PriorityTaskManager,
    playbackDataSource: CacheDataSource.Factory,
    val ioScope: kotlinx.coroutines.CoroutineScope,
) : StorytellerPlayer,
    PlayerHost {

    /**
     * Stays null until the first releaseOwnership builds a player, and every takeOwnership
     * triggers one. Each release replaces it with a new instance rather than reusing the old one.
     */
    var player: ExoPlayer? = null
    /**
     * Once the owner is garbage-collected, this returns null, and releaseOwnership then accepts a
     * release from any caller.
     */
    var ownerRef = WeakReference<LifecycleAware>(null)
    var viewRef = WeakReference<StyledPlayerView>(null)
    private var parentRef = WeakReference<ViewGroup>(null)

    /**
     * This is the URL to play. We set this when we are given ownership.
     */
    var videoUrl: String? = null

    /** The id of the clip the player plays, set when a clip page becomes the selected one (ClipIdUpdater). */
    var currentClipId: String? = null
    /**
     * Remembers the flag from the last loadSource call, alongside videoUrl.
     */
    var isHls = false

    /**
     * Reset to false on every release that passes the owner check.
     */
    var isReleasePending = false
    var pendingJob: kotlinx.coroutines.Job? = null

    /** Called back when the player renders its first frame (e.g. to hide the page's play card). */
    var listenerRef = WeakReference<() -> Unit>(null)

    /** Sets the first-frame callback (held weakly, as [listenerRef]). */
    fun setPlayerListener(listener: () -> Unit) {
        listenerRef = WeakReference(listener)
    }

    private val _playbackState = MutableStateFlow(PlaybackState.IDLE)
    val playbackState = _playbackState
    override val preparingState = MutableStateFlow(false)

    private val _playing = MutableStateFlow(false)
    val isPlaying = _playing

    /**
     * With no replay and a one-slot buffer that drops the oldest value, tryEmit never fails. Only
     * the latest unconsumed event is kept, and late subscribers see nothing earlier.
     */
    val events = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Null means no error; playerState returns this flow.
     */
    override val errorFlow = MutableStateFlow<PlaybackError?>(null)

    val context = applicationContext

    /**
     * One instance serves every player: createPlayer adds it to each new player, and
     * releaseOwnership removes it before release.
     */
    val playerListener = PlayerEventListener(this)

    private val playerSession = PlayerSession(this)

    /**
     * The given view always loses its player. The surfaces are cleared only when it is the current
     * view, so a stale view releasing late cannot blank the current one.
     */
    override fun releaseView(releasedPlayer: StyledPlayerView) {
        releasedPlayer.player = null
        if (viewRef.get() == releasedPlayer) {
            viewRef.clear()
            player?.setVideoSurfaceView(null)
            player?.setVideoTextureView(null)
        }
    }

    override fun takeOwnership(
        videoUrl: String,
        owner: LifecycleAware,
        hls: Boolean,
        styledPlayerView: StyledPlayerView,
        oldParentCallback: (ViewGroup) -> Unit
    ) {
        // Passes the current owner itself, so the owner check always succeeds. This leaves a
        // freshly built player before attachPlayer runs, and hands the old view's parent to the
        // callback.
        releaseOwnership(ownerRef.get(), oldParentCallback)
        loggingService.info("Taking ownership $owner", "StorytellerPlayerImpl")

        ownerRef = WeakReference(owner)
        viewRef = WeakReference(styledPlayerView)

        // After the release above this is normally non-null. If it is null, only the URL is
        // stored.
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

        // Proceeds when the owner is gone or matches. Otherwise it logs an error and leaves the
        // player, view and refs untouched.
        if (currentOwner == null || currentOwner == owner) {
            // Tries the view's parent first, then the grandparent. If neither is a ViewGroup, the
            // callback is not called.
            viewRef.get()?.run {
                when {
                    parent is ViewGroup -> oldParentCallback(parent as ViewGroup)
                    parent?.parent is ViewGroup -> oldParentCallback(parent.parent as ViewGroup)
                }
            }

            // These are read before release so the new player can inherit them. They default to 0
            // and false when there is no player.
            val oldRepeatMode = player?.repeatMode ?: 0
            val playWhenReady = player?.playWhenReady ?: false
            player?.run {
                this.stop()
                this.removeListener(playerListener)

                // The view is detached before release so it does not hold a released player.
                val view = viewRef.get()
                if (view != null) {
                    view.player = null
                }

                this.release()

                player = null
            }

            isReleasePending = false

            // createPlayer invokes this on the new player after adding the listener. For example,
            // a looping, playing player is rebuilt looping and set to play when ready.
            val action = ConfigurePlayerAction(
                playerHolder = this,
                repeatMode = oldRepeatMode,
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

            // The refs are cleared only after the rebuild, so the next takeOwnership must set them
            // again.
            ownerRef.clear()
            viewRef.clear()
        } else {
            val message = "current owner ${ownerRef.get()} but $owner asked to release"
            loggingService.error(message, "StorytellerPlayerImpl", IllegalStateException(message))
        }
    }

    /**
     * Builds fresh renderer, data-source and media-source factories on every call.
     * tunnelingRequired only reaches the codec selector.
     */
    fun createPlayer(
        context: Context,
        tunnelingRequired: Boolean,
        action: ConfigurePlayerAction
    ): ExoPlayer {
        val renderersFactory = DefaultRenderersFactory(context)
        renderersFactory.setMediaCodecSelector(TunnelingDecoderSelector(tunnelingRequired))

        val dataSourceFactory = DefaultDataSource.Factory(context)

        val mediaSourceFactory = DefaultMediaSourceFactory(dataSourceFactory)

        // Every setter first checks that the builder has not been built yet; build() marks it as
        // built.
        val builder = ExoPlayer.Builder(context)
            .setRenderersFactory(renderersFactory)
            .setLoadControl(DefaultLoadControl())
            .setTrackSelector(DefaultTrackSelector(context))
            .setMediaSourceFactory(mediaSourceFactory)
            // Scale to fit with cropping.
            .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
            .setPriorityTaskManager(priorityTaskManager)

        // The listener is attached before the action runs, so changes the action makes are seen by
        // playerListener.
        return builder.build().also {
            it.addListener(playerListener)
            action.invoke(it)
        }
    }

    /**
     * Links the session to the lifecycle scope of the view's context only when that context yields
     * a lifecycle owner. The view gets the player either way.
     */
    fun attachPlayer(player: ExoPlayer, view: StyledPlayerView) {

        view.context.getLifecycleOwner()?.run {
            playerSession.attachPlayer(player, this@run.lifecycleScope)
        }

        // Zoom fills the view and crops the video edges.
        var resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

        view.resizeMode = resizeMode

        view.player = player
        // The pages draw their own controls: without ExoPlayer's, the view leaves taps to the pager (StoryFragment's PagerTouchHandler).
        view.useController = false
        view.setErrorMessageProvider(null)
        // The last frame stays visible when the player is reset, instead of the view going blank.
        view.setKeepContentOnPlayerReset(true)
    }

    /**
     * The URL and flag are stored even when there is no player, so a later takeOwnership can see
     * them. The source is only set and prepared on an existing player.
     */
    fun loadSource(videoUrl: String, isHls: Boolean) {
        this.videoUrl = videoUrl
        this.isHls = isHls

        // load preloaded items.
        val source = if (isHls) {
            // Requires the service to be a VideoPreloader; the cast throws otherwise.
            val preloader = videoPreloadService as VideoPreloader
            // The live window keeps playback between 10 s and 30 s behind the live edge, with no
            // fixed target offset and up to 2x speed to catch up.
            val mediaItem = MediaItem.Builder()
                .setMediaId("")
                .setUri(Uri.parse(videoUrl))
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder()
                        .setTargetOffsetMs(C.TIME_UNSET)
                        .setMinOffsetMs(10000L)
                        .setMaxOffsetMs(30000L)
                        .setMinPlaybackSpeed(C.RATE_UNSET)
                        .setMaxPlaybackSpeed(2.0F)
                        .build()
                )
                .build()
            // HLS reads through preloader.defaultDataSource and retries failed loads at least 3
            // times.
            HlsMediaSource.Factory(preloader.defaultDataSource)
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(3))
                .createMediaSource(mediaItem)
        } else {
            val preloader = videoPreloadService as VideoPreloader
            val mediaItem = MediaItem.Builder()
                .setMediaId("")
                .setUri(Uri.parse(videoUrl))
                .build()

            // Progressive media reads through preloader.playbackMediaSource with DRM disabled. It
            // checks whether to keep loading after every 1048576 bytes (1 MiB).
            ProgressiveMediaSource.Factory(preloader.playbackMediaSource, DefaultExtractorsFactory())
                .setDrmSessionManagerProvider { DrmSessionManager.DRM_UNSUPPORTED }
                .setLoadErrorHandlingPolicy(DefaultLoadErrorHandlingPolicy(3))
                .setContinueLoadingCheckIntervalBytes(1048576)
                .createMediaSource(mediaItem)
        }

        player?.run {
            setMediaSource(source)
            prepare()
        }
    }

    /**
     * This is a reference-equality check on the weak ref, and it is false for everyone once the
     * owner is collected.
     */
    override fun isOwner(owner: LifecycleAware): Boolean = ownerRef.get() == owner

    /** Loads [url] (not HLS) into the player, with or without a view attached. */
    override fun prepare(url: String) = loadSource(url, false)

    override fun play() {
        player?.play()
    }

    override fun pause() {
        player?.pause()
    }

    /**
     * Returns 0 when there is no player.
     */
    override fun currentPosition(): Long = player?.currentPosition ?: 0L

    /** Hands [onPosition] the position as a share of the video's length every [intervalMs] until the caller is cancelled (VideoLoadJob). */
    suspend fun pollProgress(intervalMs: Long, onPosition: (Number) -> Boolean) {
        while (true) {
            // The duration is not positive while unknown, so nothing is reported then. For
            // example, at 2500 ms of 10000 ms it reports 0.25. The Boolean that onPosition returns
            // is ignored, and the loop ends only through cancellation at delay.
            val length = player?.duration ?: 0L
            if (length > 0L) onPosition(currentPosition().toFloat() / length)
            kotlinx.coroutines.delay(intervalMs)
        }
    }

    override fun playingState(): StateFlow<Boolean> = isPlaying

    override fun playerState(): StateFlow<PlaybackError?> = errorFlow

    companion object
}
