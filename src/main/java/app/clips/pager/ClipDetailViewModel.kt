/*
 * Holds one clip's detail state by observing that clip in the memory source of the scope's clips
 * repository. Loaded status, like count and like state are StateFlows started eagerly in the view
 * model scope. The like and unlike use cases are built on demand over the same repository.
 */
package app.clips.pager

import androidx.lifecycle.viewModelScope
import app.clip.model.Clip
import app.clips.ClipsLoader
import app.storyteller.viewer.ScopeId
import app.storyteller3.BaseViewModel
import app.tracking2.StoryAnalyticsController
import clips.repo.ClipsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ClipDetailViewModel(
    val scopeId: ScopeId,
    val clip: Clip,
    val tracker: StoryAnalyticsController,
) : BaseViewModel() {
    /**
     * Resolves lazyClipRepository on first access, which the clip flows below trigger during
     * construction.
     */
    private val clipsLoader: ClipsLoader
        get() = lazyClipRepository.value

    val lazyDefaultState = lazy(IntentUtils.INSTANCE)

    val lazyRepository = lazy(FragmentSetupLambda(this, 0))

    /** The clip's scope, as the stories SDK keeps it. */
    val dataSourceComponent = lazy { com.torsano.getDi().datasourceManager.loadItems(scopeId) }

    val lazyPageLoader = lazy(ViewModelProviderLambda(this, 0))

    val lazyClipRepository = lazy(AdAnalytics(this, 0))

    val lazyPlaybackHelper = lazy(ControllerProvider(this))

    /**
     * Property initializers run top to bottom, so the lazies above must stay declared before this
     * line. memoryFlow reads lazyClipRepository, which would still be null if it were declared
     * below.
     */
    val clipState =
        memoryFlow(clip.id).asLoadedFlow().stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Emits 0 while the clip is absent from the memory source.
     */
    val clipFlow =
        memoryFlow(clip.id).map { it?.likeCount ?: 0 }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)

    val isLoading: StateFlow<Boolean>

    init {
        val mutableLoading = MutableStateFlow(false)
        isLoading = mutableLoading.asStateFlow()
        BaseViewModel
            .logger()
            .info(
                "${ClipDetailViewModel::class.java.simpleName}: reload, clipId = ${clip.id}",
                "Storyteller",
            )
        // Loading is true only for a non-ad clip with like count text. mutableLoading is local to
        // this block, so the value set here is the one isLoading keeps.
        mutableLoading.value = !clip.isAd && clip.likeCountText.isNotEmpty()
    }

    /** Whether the user likes the clip, as the scope's feed holds it (ToggleClipLikeLambda flips it). */
    val likeState = ClipLikeState(memoryFlow(clip.id).map { it.didLike }.stateIn(viewModelScope, SharingStarted.Eagerly, clip.didLike))

    /** The scope's clip analytics, which report a like or unlike. */
    val clipActivityLogger: StoryAnalyticsController get() = tracker

    /** The like and unlike use cases: the scope's clips repository, whose store records them. */
    val likeClipUseCase = lazy { app.clips.LikeClipUseCaseHolder(clipsLoader.clipsRepository) }
    /**
     * Built the same way as likeClipUseCase, but as a separate lazy instance.
     */
    val unlikeClipUseCase = lazy { app.clips.LikeClipUseCaseHolder(clipsLoader.clipsRepository) }

    /**
     * Requires the loader's repository to be a ClipsRepository; the cast throws otherwise.
     */
    private fun memoryFlow(id: String) = (clipsLoader.clipsRepository as ClipsRepository).memorySource.observeClip(id)

    companion object
}
