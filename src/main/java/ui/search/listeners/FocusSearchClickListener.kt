package ui.search.listeners

import android.view.View

import app.storyteller.databinding.SearchBinding

internal class FocusSearchClickListener(
    private val binding: SearchBinding,
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        // A tap anywhere on this view moves focus to the search input.
        binding.searchInput.requestFocus()
    }
}
