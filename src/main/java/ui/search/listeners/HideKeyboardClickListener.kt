/*
 * On a click, clears focus from the search field, then hides the IME (the on-screen keyboard)
 * through the fragment's insets controller.
 */
package ui.search.listeners

import android.view.View

import androidx.core.view.WindowInsetsCompat

import app.storyteller.databinding.StorytellerFragmentSearchBinding as SearchBinding

import com.torsano.ui.search.SearchFragment

internal class HideKeyboardClickListener(
    private val binding: SearchBinding,
    private val fragment: SearchFragment,
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.storytellerSearchEditText.clearFocus()
        fragment.insetsController.hide(WindowInsetsCompat.Type.ime())
    }
}
