/*
 * Toggles the search screen's loading indicator. When hidden it is INVISIBLE, so it keeps its
 * layout space.
 */
package app.search5

import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import app.storyteller.databinding.SearchBinding

class LoadingVisibility
internal constructor(private val binding: SearchBinding) {

    suspend operator fun invoke(visible: Boolean) {
        binding.loadingIndicator.setVisibility(if (visible) VISIBLE else INVISIBLE)
    }

}
