package app.login2

import app.home.CouponEvent
import app.home.VerificationStep
import kotlinx.coroutines.CoroutineScope

// Reports the loading step to the event handler once the coroutine starts.
class StateCollector(private val onEvent: (CouponEvent) -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * Sends the step change on every invocation; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        onEvent(CouponEvent.ShowBottomSheet(VerificationStep.LoadingStep))
    }
}
