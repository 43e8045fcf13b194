/*
 * Sets the same visibility on both optional views, keeping them in step whenever update is called.
 */
package app.search5

import androidx.core.view.isVisible
import app.storyteller.databinding.SearchBinding

class VisibilityUpdater(val binding: SearchBinding) {
    suspend fun update(isVisible: Boolean) {
        binding.optionalView.isVisible = isVisible
        binding.optionalSibling.isVisible = isVisible
    }
}
