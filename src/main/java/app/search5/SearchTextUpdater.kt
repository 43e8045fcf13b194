/*
 * Puts new text into the search field and moves the caret to its end, skipping the update when the
 * text is unchanged.
 */
package app.search5

import app.storyteller.databinding.StorytellerFragmentSearchBinding

class SearchTextUpdater(val binding: StorytellerFragmentSearchBinding) {
    suspend fun update(text: CharSequence) {
        // Compares plain strings so that equal text with different spans or CharSequence types
        // counts as unchanged, which avoids a redundant setText.
        if (binding.storytellerSearchEditText.text.toString() != text.toString()) {
            binding.storytellerSearchEditText.setText(text)
            // After the text is replaced, the caret goes to the end of the new text.
            binding.storytellerSearchEditText.setSelection(text.length)
        }
    }
}
