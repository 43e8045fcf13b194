/*
 * Invoking this callback asks the event handler to show the bottom sheet at its timeout step.
 */
package app.basket7

import app.home.CouponEvent
import app.home.VerificationStep

class CloseClick(
    private val onEvent: (CouponEvent) -> Unit
) : Function0<Unit> {

    override fun invoke() {
        onEvent(
            CouponEvent.ShowBottomSheet(VerificationStep.TimeoutStep)
        )
    }
}
