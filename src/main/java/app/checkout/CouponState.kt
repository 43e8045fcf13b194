/*
 * Immutable snapshot of the coupon screen; the jobs publish changes by assigning a new instance to
 * uiState.
 */
package app.checkout

import androidx.compose.ui.text.input.TextFieldValue
import app.analytics3.Basket
import app.coupon.Coupon

data class CouponState(
    val showNoBasket: Boolean = false,
    val errorMessage: String? = null,
    val basket: Basket? = null,
    val isLoading: Boolean = true,
    val isRemovingCoupon: Boolean = false,
    val coupons: List<Coupon> = emptyList(),
    val showConfirmRemoveDialog: Pair<Boolean, Long> = Pair(false, 0),
    val query: TextFieldValue = TextFieldValue(""),
    val basketTotalValue: Float? = null
)
