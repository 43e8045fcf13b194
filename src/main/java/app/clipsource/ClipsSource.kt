package app.clipsource

import app.clip.model.ClipFeed
import app.search5.SearchInput

/** Where clip feeds come from: a collection's feed, or the clips matching a search. */
interface ClipsSource {
    suspend fun fetchClips(collectionId: String): ClipFeed

    suspend fun fetchFilteredClips(searchInput: SearchInput?): ClipFeed
}
