package app.clips

import clips.repo.ClipsRepository
import app.search5.SearchInput

/**
 * The clips scope's set-search-query use case.
 */
class ClipsSynchronizer(private val clipsRepository: ClipsRepository) {
    /** Makes [searchInput] the search whose clips the repository loads, in place of a collection. */
    fun setQuery(searchInput: SearchInput) {
        clipsRepository.memorySource.searchInputFlow().value = searchInput
    }
}
