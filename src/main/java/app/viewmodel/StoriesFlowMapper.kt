package app.viewmodel

import app.storyteller.viewer.StoryReadState
import app.text.fonts.TileModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StoriesFlowMapper(
    private val upstream: Flow<List<StoryReadState>>,
) : Flow<nx.b_2<TileModel>> {
    /**
     * Cold: every collect subscribes to upstream again and maps each list it emits.
     */
    override suspend fun collect(collector: FlowCollector<nx.b_2<TileModel>>) {
        upstream.collect(StoriesMappingCollector(collector))
    }

    private class StoriesMappingCollector<T>(
        private val downstream: FlowCollector<nx.b_2<TileModel>>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // T is only ever the upstream element type, List<StoryReadState>, so this cast holds.
            @Suppress("UNCHECKED_CAST")
            val items = value as List<StoryReadState>
            val mapped = items.map { state ->
                val story = state.story
                TileModel(
                    id = story.id,
                    isPlaceholder = story.isPlaceholder,
                    thumbnails = story.thumbnails,
                    profilePictureUri = story.profilePictureUri,
                    longTitle = story.titles.longDisplay,
                    isUnseen = !state.isRead,
                    isLive = story.isLive,
                    isPinned = story.isPinned,
                    isProfileStory = false,
                )
            }
            downstream.emit(nx.a_2.a(mapped))
        }
    }
}
