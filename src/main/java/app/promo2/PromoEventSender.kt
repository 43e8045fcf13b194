/*
 * After one second, reports the stored banner as a ViewClick if the slider is marked shown, then
 * nulls the banner so the same value is not reported again.
 */
package app.promo2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import app.logging.logError
import slider.SliderBannerItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow

// Reports the banner after it has stayed on screen for a second
internal suspend fun SliderItemsEvents(
    bannerItem: MutableState<SliderBannerItem?>,
    isItemShown: MutableStateFlow<Boolean>,
    onSliderItemAction: (Action) -> Unit,
    pagerState: PagerState
) {
    try {
        delay(1000)

        // A null banner still gives a report, and toString turns its links into the text "null".
        bannerItem.value.also {
            if (isItemShown.value) onSliderItemAction.invoke(
                Action.ViewClick(
                    redirectUrl = it?.redirectUrl.toString(),
                    imageLink = it?.link.toString(),
                    creativeSlot = pagerState.currentPage.toString()
                )
            )

            bannerItem.value = null
        }
    } catch (error: CancellationException) {
        // Cancellation is rethrown so the coroutine stops instead of being logged as an error.
        throw error
    } catch (error: Exception) {
        logError("${error.stackTraceToString()} - PromoSlider.kt; SliderItems")
    }
}
