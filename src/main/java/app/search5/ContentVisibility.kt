package app.search5

import android.view.View.GONE
import android.view.View.VISIBLE
import app.storyteller.databinding.SearchBinding

class ContentVisibility
internal constructor(private val binding: SearchBinding) {

    // Placeholder and content are always opposite: visible shows content and removes the
    // placeholder from layout.
    suspend operator fun invoke(visible: Boolean) {
        binding.placeholderView.setVisibility(
            if (visible) GONE else VISIBLE
        )
        binding.contentView.setVisibility(
            if (!visible) GONE else VISIBLE
        )
    }

}
