/*
 * Moves input focus to the search text field. It does not show the keyboard itself.
 */
package app.search5

import app.storyteller.databinding.StorytellerFragmentSearchBinding

class RequestFocusAction internal constructor(
    private val binding: StorytellerFragmentSearchBinding
) {

    suspend operator fun invoke() {
        binding.storytellerSearchEditText.requestFocus()
    }

}
