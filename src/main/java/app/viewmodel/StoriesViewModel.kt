/*
 * Exposes story tiles and a title for a list view through a presenter created lazily from a store.
 * Construction sets _scopeId and the categories, then starts a first load. That order matters
 * because creating the presenter reads _scopeId. The title is the searchQuery flow itself, so
 * refresh clears it.
 */
package app.viewmodel

import android.content.Context
import androidx.datastore.preferences.protobuf.n_2
import androidx.lifecycle.viewModelScope
import app.di.FeatureComponent
import app.serialization2.UiTheme
import app.storyteller.viewer.AdsClient
import app.storyteller.viewer.ScopeId
import app.text.fonts.TileModel
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.domain.entities.StorytellerListViewStyle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

internal class StoriesViewModel(
    val dataModel: StorytellerStoriesDataModel,
) : StorytellerListViewModel<StorytellerStoriesDataModel>() {

    private val storeLazy = lazy(StoryInstanceInitializer)
    val presenterLazy = lazy {
        (storeLazy.value.createRequest(_scopeId, logger) as FeatureComponent).getSyncCoordinator()
    }
    private val storiesLazy = lazy {
        val flow = presenterLazy.value.storiesDataModel._storyItemsState
        // Created on the first getItems call and shared eagerly in viewModelScope, so mapping
        // keeps running until the scope ends; until the first emission the value is an empty list.
        StoriesFlowMapper(flow).stateIn(viewModelScope, SharingStarted.Eagerly, persistentListOf())
    }
    val searchQuery: MutableStateFlow<String> = MutableStateFlow("")
    private val searchQueryState = searchQuery

    lateinit var _scopeId: ScopeId

    init {
        initCategories(dataModel)
        release()
    }

    override fun getTitle(): StateFlow<String> = searchQueryState
    override fun getItems(): StateFlow<ImmutableList<TileModel>> = storiesLazy.value
    override fun refresh() {
        searchQuery.value = ""
    }

    override fun load(
        context: Context,
        id: String,
        theme: UiTheme,
        style: StorytellerListViewStyle,
    ) {
        val presenter = presenterLazy.value
        // Playback is not started while stories are still loading
        if (presenter.loadJob.isActive) return
        // Theme and list style are stored on the holder before startPlaybackListMode is called.
        presenter.themeHolder.theme = theme
        presenter.themeHolder.listStyle = style
        presenter.startPlaybackListMode(context, id)
    }

    override fun release() {
        val presenter = presenterLazy.value
        // Locking on the presenter keeps concurrent release calls from starting loads on it at the
        // same time.
        synchronized(presenter) {
            // Start a new load and cancel the one before it
            presenter.load {}
        }
    }

    fun initCategories(model: StorytellerStoriesDataModel) {
        // Runs once: later calls, even with a different model, return early and leave the scope
        // and categories unchanged.
        if (::_scopeId.isInitialized) return
        _scopeId = ScopeId(categories = model.categories)
        presenterLazy.value.setCategories(model.categories)
    }

    override fun onCleared() {
        // Construction has already created the store, so this calls isEligible on that existing
        // instance.
        storeLazy.value.isEligible(logger)
        super.onCleared()
    }

    private object StoryInstanceInitializer : () -> AdsClient {
        override fun invoke(): AdsClient = n_2.c().datasourceManager
    }

    companion object
}
