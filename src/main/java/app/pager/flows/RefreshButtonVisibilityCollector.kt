/*
 * Shows the refresh button when true and sets it GONE, removing it from layout, when false.
 * binding must be non-null or this throws.
 */
package app.pager.flows

import android.view.View

class RefreshButtonVisibilityCollector(
    val owner: StoryScopeHolderB
) {
    suspend operator fun invoke(showButton: Boolean) {
        val viewBinding = owner.binding!!
        val visibility = if (showButton) View.VISIBLE else View.GONE
        viewBinding.storytellerStoryFragmentRefreshBtn.visibility = visibility
    }
}
