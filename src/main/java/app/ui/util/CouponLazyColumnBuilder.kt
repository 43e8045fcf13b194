/*
 * Builds the coupon screen's lazy list as four items in a fixed order: the coupon content, a 16 dp
 * spacer, the coupon section and the referrals block. Each item builds a wrapper class and invokes
 * it at once, so what it renders is the state passed to this builder.
 */
package app.ui.util

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.ScaffoldState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.checkout.CouponAction
import app.checkout.CouponState
import app.checkout.ReferralsState

class CouponLazyColumnBuilder(
    private val couponState: CouponState,
    private val onEvent: (CouponAction) -> Unit,
    private val referralsState: ReferralsState,
    private val snackbarHostState: ScaffoldState,
    private val onSendShare: (String) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * LazyColumn calls this with its scope, and the order of the item calls below is the order
     * shown on screen.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            CouponItemLambda(couponState, onEvent)()
        }
        lazyListScope.item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        lazyListScope.item {
            CouponSectionLambda(couponState, onEvent)()
        }
        lazyListScope.item {
            ReferralsItemLambda(referralsState, snackbarHostState, onSendShare)()
        }
    }
}
