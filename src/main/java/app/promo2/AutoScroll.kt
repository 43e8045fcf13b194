/*
 * Moves a pager one page forward after a three-second pause, wrapping past the last item to the
 * first; the scroll is launched in the passed scope, not the calling coroutine.
 */
package app.promo2

import androidx.compose.foundation.pager.PagerState
import slider.SliderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun bannerAutoscroll(
    coroutineScope: CoroutineScope,
    pagerState: PagerState,
    items: List<SliderItem>
) {
    delay(3000)

    coroutineScope.launch {
        slideChange(pagerState, items)
    }
}
private suspend fun slideChange(pagerState: PagerState, items: List<SliderItem>) {
    if (pagerState.pageCount == 0) return

    // With three items, page 2 gives 3, which exceeds 2, so the result is 0.
    val nextPage = pagerState.currentPage.plus(1).let { currentPage ->
        if (currentPage > items.size - 1)
            0
        else currentPage
    }.mod(pagerState.pageCount)

    pagerState.animateScrollToPage(page = nextPage)
}
