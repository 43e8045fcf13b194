/*
 * Suspending task meant as a coroutine launch block; when run, it animates the held scroll state
 * with animateScrollTo.
 */
package app.delivery.ui

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope

internal class AnimateScrollTask(private val scrollState: ScrollState) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        return scrollState.animateScrollTo(0 - scrollState.maxValue)
    }
}
