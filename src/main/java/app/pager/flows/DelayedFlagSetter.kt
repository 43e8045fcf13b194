/*
 * Waits five seconds, then sets pausedState to true; cancellation during the delay skips the
 * write.
 */
package app.pager.flows

import com.torsano.ui.pager.pages.BasePageViewModel
import kotlinx.coroutines.delay

internal class DelayedFlagSetter(
    private val model: BasePageViewModel
) {
    suspend operator fun invoke(): Unit {
        delay(5000L)
        model.pausedState.value = true
    }
}
