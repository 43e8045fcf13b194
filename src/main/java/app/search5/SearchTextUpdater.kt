package app.search5

import app.storyteller.databinding.SearchBinding

class SearchTextUpdater(val binding: SearchBinding) {
    suspend fun update(text: CharSequence) {
        // Skipping equal text avoids resetting the cursor and firing text watchers in a loop.
        if (binding.searchInput.text.toString() != text.toString()) {
            binding.searchInput.setText(text)
            // Places the cursor at the end of the new text.
            binding.searchInput.setSelection(text.length)
        }
    }
}
