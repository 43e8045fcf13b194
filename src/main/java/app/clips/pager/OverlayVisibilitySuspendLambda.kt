package app.clips.pager

import android.view.View
import com.torsano.domain.entities.pages.Page

/**
 * Shows or hides the story overlay, the top hint gradient and the search button
 * when the keyboard visibility changes. The search button is only shown for
 * non-ad, non-empty pages outside a search while search is enabled.
 */
internal class OverlayVisibilitySuspendLambda(
    val fragment: StoryFragment,
) {
    suspend fun invoke(isKeyboardVisible: Boolean) {
        // With the keyboard up, the overlay stays only when the ad state allows it.
        val shouldShow = !isKeyboardVisible || fragment.adState.value.isOverlayAllowed
        // Assumes the view is bound; a null binding throws here.
        val group = fragment.binding!!.storytellerStoryFragmentOverlayGroup
        group.visibility = if (shouldShow) View.VISIBLE else View.GONE
        val topGradient = fragment.binding!!.storytellerStoryFragmentHintGradientTop
        topGradient.visibility = if (shouldShow) View.VISIBLE else View.GONE
        val searchIcon = fragment.binding!!.storytellerStoryFragmentSearchBtn
        // Both the start page and the current page must be non-ads, so a pager that started on an
        // ad never shows search.
        val showSearch = shouldShow && !fragment.clipPagerViewModel().pageState.currentPage.value.isAd() &&
            !fragment.clipPagerViewModel().pageState.startPage.isAd() &&
            fragment.searchInput.value.searchQuery == null &&
            fragment.searchEnabled.value &&
            fragment.clipPagerViewModel().pageState.currentPage.value != Page.EMPTY
        searchIcon.visibility = if (showSearch) View.VISIBLE else View.GONE
    }
}
