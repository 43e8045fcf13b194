package app.orders.ui

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.delay

// Waits briefly, then scrolls to 100 px beyond the current maximum scroll position.
internal suspend fun DelayedScrollCoroutine(listState: ScrollState) {
    // The 100 ms delay lets layout settle so maxValue reflects the new content height.
    delay(100)
    // Example: maxValue 800, value 300 gives 600, a scroll 100 px past the end; animateScrollBy
    // clamps at the real bound.
    val diff = listState.maxValue + 100 - listState.value
    listState.animateScrollBy(diff.toFloat(), SpringSpec())
}
