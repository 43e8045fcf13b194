/*
 * View model for one clip page in a clips scope, exposing the clip's like count, the scope's pager
 * items and whether the playcard shows, all as state flows. The repository and theme come from the
 * DI component looked up by scopeId, through lazies. The flows are built in property initializers
 * that force those lazies, so the repository and scope state are resolved during construction.
 * Each flow shares eagerly in viewModelScope and keeps collecting until the view model is cleared.
 */
package app.clips.pager

import androidx.lifecycle.viewModelScope
import app.clip.model.Clip
import app.clips.ClipsFilter
import app.clips2.ClipScopeManager
import app.storyteller.viewer.ScopeId
import app.storyteller3.BaseViewModel
import app.storyteller3.defaultText
import app.tracking2.StoryAnalyticsController
import theme.ThemeProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

public class ClipPagerModel(
  public val scopeId: ScopeId,
  public val clip: Clip,
  public val tracker: StoryAnalyticsController,
  public val clipsControllerManager: ClipScopeManager,
) : BaseViewModel() {
  public val loadClipAction: Lazy<LoadClipAction> = lazy {
    LoadClipAction(clip, tracker)
  }

  private val loaderAction: Lazy<LoaderAction> = lazy {
    LoaderAction(clip, clipsControllerManager)
  }

  public val clipsFilter: Lazy<ClipsFilter> = lazy {
    ClipsFilter((com.torsano.getDi().datasourceManager.loadItems(scopeId) as app.di.FeatureComponent).clipsRepositoryProvider.get())
  }

  /**
   * Starts at 0 and follows this clip id's like count once the memory source emits.
   */
  public val clipItem: StateFlow<Int> =
      clipsFilter.value.clipsRepository.memorySource.observeClip(clip.id).map { it.likeCount }.stateIn(viewModelScope,
      SharingStarted.Eagerly, 0)

  /**
   * Read only by the init block's playcard check.
   */
  private val playcardUrl: StateFlow<String> =
      clipsFilter.value.clipsRepository.memorySource.observeClip(clip.id).map { it.playcardUri }.stateIn(viewModelScope,
      SharingStarted.Eagerly, defaultText(0))

  public val state: Lazy<StateFlow<ClipPagerState>> = lazy {
    clipsControllerManager.stateFor(scopeId)
  }

  /**
   * Forces the state lazy during construction; starts as an empty list until the scope state
   * emits.
   */
  public val clipPagerState: StateFlow<List<Any>> =
      state.value.map { it.items }.stateIn(viewModelScope,
      SharingStarted.Eagerly, emptyList())

  public val channelInfo: Lazy<ChannelInfo> = lazy {
    ChannelInfo(clip)
  }

  public val themeProvider: Lazy<ThemeProvider> = lazy {
    (com.torsano.getDi().datasourceManager.loadItems(scopeId) as app.di.FeatureComponent).themeProvider.get()
  }

  private val autoPlayState: MutableStateFlow<Boolean> = MutableStateFlow(false)

  public val playcardVisibilityState: StateFlow<Boolean> = autoPlayState.asStateFlow()

  /**
   * Must stay below playcardUrl, since initializers and init run in source order and an earlier
   * init would read an unset field.
   */
  init {
    logger().info("${ClipPagerModel::class.java.simpleName}: reload, clipId = ${clip.id}", "Storyteller")
    // Uses the playcard value current at construction, so ads never show the playcard; this class
    // never recalculates the flag afterwards.
    autoPlayState.value = !clip.isAd && playcardUrl.value.isNotEmpty()
  }

  /** Rebind requests for the clip pages (ClipFragment rebinds its clip on each); [refresh] sends one. */
  public val refreshEvents: kotlinx.coroutines.flow.MutableSharedFlow<Unit> =
    kotlinx.coroutines.flow.MutableSharedFlow(extraBufferCapacity = 1)

  /**
   * tryEmit never suspends: with no collector the event is dropped, and while one event is still
   * buffered a further call fails and is lost.
   */
  public fun refresh() {
    refreshEvents.tryEmit(Unit)
  }

  /** The scope's clip analytics, which report a share tap. */
  public val clipActivityLogger: StoryAnalyticsController get() = tracker

  /** The share use case: the scope's clips repository, whose store counts the share. */
  public val shareClipUseCase: Lazy<app.clips.LikeClipUseCaseHolder> = lazy { app.clips.LikeClipUseCaseHolder(clipsFilter.value.clipsRepository) }

  public companion object
}
