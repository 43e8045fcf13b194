package ui.search.listeners

import android.view.View

import androidx.core.view.WindowInsetsCompat

import app.storyteller.databinding.SearchBinding

import com.torsano.ui.search.SearchFragment

internal class HideKeyboardClickListener(
    private val binding: SearchBinding,
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Focus is cleared first, then the soft keyboard is hidden through the inset controller.
        binding.searchInput.clearFocus()
        fragment.insetController.hide(WindowInsetsCompat.Type.ime())
    }
}
