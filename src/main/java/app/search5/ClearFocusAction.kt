/*
 * Drops focus from the search text field and hides the soft keyboard through the fragment's insets
 * controller.
 */
package app.search5

import androidx.core.view.WindowInsetsCompat
import app.storyteller.databinding.StorytellerFragmentSearchBinding as SearchBinding
import com.torsano.ui.search.SearchFragment

class ClearFocusAction internal constructor(
    private val binding: SearchBinding,
    private val fragment: SearchFragment
) {

    suspend operator fun invoke() {
        binding.storytellerSearchEditText.clearFocus()
        // Only the ime inset type is hidden, so the system bars keep their state.
        fragment.insetsController.hide(WindowInsetsCompat.Type.ime())
    }

}
