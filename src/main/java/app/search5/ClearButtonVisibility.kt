/*
 * Maps a boolean to the visibility of the search screen's clear button.
 */
package app.search5

import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import app.storyteller.databinding.StorytellerFragmentSearchBinding

class ClearButtonVisibility
internal constructor(private val binding: StorytellerFragmentSearchBinding) {

    suspend operator fun invoke(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's layout space, so nearby views do not shift
        // when it toggles.
        binding.storytellerClearBtn.setVisibility(if (visible) VISIBLE else INVISIBLE)
    }

}
