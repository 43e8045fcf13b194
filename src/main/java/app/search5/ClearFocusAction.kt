package app.search5

import androidx.core.view.WindowInsetsCompat
import app.storyteller.databinding.SearchBinding
import com.torsano.ui.search.SearchFragment

class ClearFocusAction internal constructor(
    private val binding: SearchBinding,
    private val fragment: SearchFragment
) {

    /**
     * Clearing focus alone leaves the keyboard up, so the IME is hidden explicitly.
     */
    suspend operator fun invoke() {
        binding.searchInput.clearFocus()
        fragment.insetController.hide(WindowInsetsCompat.Type.ime())
    }

}
