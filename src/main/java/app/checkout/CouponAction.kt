/*
 * Closed set of user actions on the coupon screen, so a when over CouponAction can cover every
 * case without an else branch.
 */
package app.checkout

import androidx.compose.ui.text.input.TextFieldValue

sealed class CouponAction {
    data class AttachCoupon(val couponId: Long) : CouponAction()
    data class DetachCoupon(val couponId: Long) : CouponAction()
    data class UpdateCode(val code: TextFieldValue) : CouponAction()
    object Initialize : CouponAction()
    object Dismiss : CouponAction()
    /**
     * ConfirmRemoving has no properties, so every instance equals every other, hashCode is always
     * 0 to stay consistent with that, and toString is fixed text.
     */
    class ConfirmRemoving : CouponAction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return true
        }

        override fun hashCode(): Int {
            return 0
        }

        override fun toString(): String {
            return "ConfirmRemoving(couponId=0)"
        }
    }

    data class RemoveCoupon(val couponId: Long) : CouponAction()
    object Retry : CouponAction()
}
