/*
 * Runs on an image load error. If the shared counter is below 2, it launches a coroutine in the
 * captured scope that adds one after a delay.
 */
package app.story

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableIntState
import coil.compose.AsyncImagePainter

class LaunchIfBelowLimitLambda2(
    private val scope: CoroutineScope,
    private val counter: MutableIntState
) : Function1<AsyncImagePainter.State.Error, Unit> {
    override fun invoke(change: AsyncImagePainter.State.Error) {
        // While the counter is below 2, bump it after a 3 second delay
        if (counter.intValue < 2) {
            scope.launch {
                delay(3000L)
                counter.intValue = counter.intValue + 1
            }
        }
    }
}
