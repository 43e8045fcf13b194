/*
 * Builds every ViewModel through LinkTracker.create with the stored url.
 */
package app.link

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LinkViewModelFactory(
    private val factory: LinkTracker,
    private val linkUrl: String,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored, and the unchecked cast means a mismatched T fails where the caller
     * uses it.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>): T = factory.create(linkUrl) as T
}
