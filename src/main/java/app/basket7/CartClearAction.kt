/*
 * Function object that, when invoked, asks onEvent to show a bottom sheet holding the success
 * verification step.
 */
package app.basket7

import app.home.CouponEvent
import app.home.VerificationStep

class CartClearAction(
    private val onEvent: (CouponEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        onEvent(
            CouponEvent.ShowBottomSheet(
                content = VerificationStep.SuccessStep
            )
        )
    }
}
