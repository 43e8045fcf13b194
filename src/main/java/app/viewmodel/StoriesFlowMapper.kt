/*
 * Turns a flow of story lists into a flow of immutable tile lists. Collecting the mapper collects
 * the upstream flow through a wrapping collector, so no work happens until something collects.
 * Each upstream list becomes exactly one downstream emission, in the same order.
 */
package app.viewmodel

import app.storyteller.viewer.StoryAndReadState
import app.text.fonts.TileModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

internal class StoriesFlowMapper(
    private val upstream: Flow<List<StoryAndReadState>>,
) : Flow<ImmutableList<TileModel>> {
    override suspend fun collect(collector: FlowCollector<ImmutableList<TileModel>>) {
        upstream.collect(StoriesMappingCollector(collector))
    }

    private class StoriesMappingCollector<T>(
        private val downstream: FlowCollector<ImmutableList<TileModel>>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // T is only ever the upstream element type, List<StoryAndReadState>, so this cast holds.
            @Suppress("UNCHECKED_CAST")
            val items = value as List<StoryAndReadState>
            val mapped = items.map { state ->
                val story = state.story
                // A tile's unread flag is the inverse of the story's read state, and
                // alwaysLiveUnread is always false whatever the story holds.
                TileModel(
                    id = story.id,
                    placeholder = story.isPlaceholder,
                    url = story.thumbnails,
                    profileImage = story.profilePictureUri,
                    title = story.titles.longDisplay,
                    unread = !state.isRead,
                    live = story.isLive,
                    pinned = story.isPinned,
                    alwaysLiveUnread = false,
                )
            }
            // An empty upstream list still emits, as an empty immutable list.
            downstream.emit(mapped.toImmutableList())
        }
    }
}
