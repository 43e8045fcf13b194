/*
 * Moves focus to the search text field on each click; the clicked view is ignored and may be null.
 */
package ui.search.listeners

import android.view.View

import app.storyteller.databinding.StorytellerFragmentSearchBinding

internal class FocusSearchClickListener(
    private val binding: StorytellerFragmentSearchBinding,
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        binding.storytellerSearchEditText.requestFocus()
    }
}
