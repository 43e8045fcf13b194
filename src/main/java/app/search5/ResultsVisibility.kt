package app.search5

import android.view.View.GONE
import android.view.View.VISIBLE
import app.storyteller.databinding.SearchBinding

class ResultsVisibility
internal constructor(private val binding: SearchBinding) {

    suspend operator fun invoke(visible: Boolean) {
        // GONE removes the container from layout when hidden.
        binding.resultsContainer.setVisibility(if (visible) VISIBLE else GONE)
    }

}
