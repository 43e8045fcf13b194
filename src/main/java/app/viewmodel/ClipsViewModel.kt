/*
 * Drives a clips list: it fetches a scope controller for the scope derived from the data model's
 * collection, exposes that controller's feed as a StateFlow of tiles, and opens the clip pager
 * when navigation emits OpenClip. The controller is looked up again by scopeId in each method
 * rather than kept in a field. scopeId must hold a value before service or uiState is first used,
 * which the init block arranges.
 */
package app.viewmodel

import android.content.Context
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.viewModelScope
import app.clips2.ClipNavigator
import app.clips2.ClipScopeManager
import app.clips2.FeedState
import app.serialization2.UiTheme
import app.storyteller.viewer.ScopeId
import app.text.fonts.TileModel
import app.text.fonts.toTileModels
import com.torsano.data.StorytellerClipsDataModel
import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.StorytellerListViewStyle
import com.torsano.ui.pager.ClipPagerActivity
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class ClipsViewModel(val dataModel: StorytellerClipsDataModel) :
  StorytellerListViewModel<StorytellerClipsDataModel>() {

  companion object

  private val service: ClipScopeManager by lazy { n_2.c().clipScopeManager }

  val featureComponent = lazy {
    service.createRequest(scopeId, logger)
  }

  /**
   * Eagerly starts collecting in viewModelScope on the first read of uiState, holding an empty
   * list until the first FeedState arrives.
   */
  private val uiState by lazy {
    val clipsController = service.getScopeController(scopeId, logger)
    ClipFlow(clipsController.uiState, this)
      .stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())
  }

  /**
   * Starts empty; refresh resets it to "" and ListEventCollector sets it to the last viewed id
   * when the pager closes.
   */
  internal val queryState = MutableStateFlow("")
  override fun getTitle(): StateFlow<String> = queryState.asStateFlow()

  private lateinit var _scopeId: ScopeId

  var scopeId: ScopeId
    get() = _scopeId
    set(value) { _scopeId = value }

  /**
   * _scopeId must be assigned before release(), because release reads scopeId, and an unset
   * lateinit there would throw UninitializedPropertyAccessException.
   */
  init {
    if (!::_scopeId.isInitialized) {
      _scopeId = ScopeId(dataModel.collection)
    }
    release()
  }

  override fun getItems(): StateFlow<ImmutableList<TileModel>> =
    uiState

  override fun refresh() {
    queryState.value = ""
  }

  /**
   * Every call launches another collector in viewModelScope, so each call adds one more listener
   * for OpenClip events.
   */
  override fun load(context: Context, id: String, theme: UiTheme, style: StorytellerListViewStyle) {
    val clipsController = service.getScopeController(scopeId, logger)

    clipsController.prepareNavigation(id, theme)
      .onEach { event ->
        if (event is ClipNavigator.Event.OpenClip) {
          val controller = service.getScopeController(scopeId, logger)
          // The tap reason is set and the selection cleared on the controller before the pager
          // activity is started.
          controller.analytics.openedReason = OpenedReason.STORY_TAP
          controller.selection.value = null
          ClipPagerActivity.openClip(context, event.scopeId, event.clipId, false, event.view, null)
        }
      }
      .launchIn(viewModelScope)
  }

  override fun release() {
    service.getScopeController(scopeId, logger).syncAndReload {}
  }

  // Maps the feed state to the tiles shown in the list; other states show nothing.
  internal fun toTiles(state: FeedState): ImmutableList<TileModel> {
    // Idle and Loaded both carry clips and map them to tiles; any other FeedState gives an empty
    // list, so the list is cleared.
    val tiles =
      when (state) {
        is FeedState.Idle -> state.clips.toTileModels()
        is FeedState.Loaded -> state.clipFeed.clips.toTileModels()
        else -> emptyList()
      }
    return tiles.toImmutableList()
  }

  override fun onCleared() {
    service.isEligible(logger)
    super.onCleared()
  }
}
