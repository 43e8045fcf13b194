package app.search5

import app.storyteller.databinding.SearchBinding

class RequestFocusAction internal constructor(
    private val binding: SearchBinding
) {

    /**
     * Moves focus to the search input field.
     */
    suspend operator fun invoke() {
        binding.searchInput.requestFocus()
    }

}
