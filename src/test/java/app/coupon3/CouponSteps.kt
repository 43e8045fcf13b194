package app.coupon3

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import coupons.CouponRepository
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import testing.click
import testing.idleUntil
import testing.text

/** The coupon tests' steps, on the started app (testing.onDashboard). */

/** A litre of milk (3.99) in the signed-in user's basket and [coupon] activated, as the app's repositories do it. */
internal fun milkAndCoupon(koin: Koin, coupon: String? = null) = runBlocking {
    koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle))
    coupon?.let { koin.get<CouponRepository>().getCoupon(it) }
}

@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.waitForText(text: String) =
    idleUntil { onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

/** The coupons screen, from the dashboard's drawer. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.openCoupons() {
    click(text(R.string.drawer_coupons))
    waitForText(text(R.string.coupons_entering_hint))
}

/** The basket, through the coupons screen's bottom bar, its list scrolled to [shown]. */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.openBasketAt(shown: String) {
    openCoupons()
    click(text(R.string.bottom_nav_basket))
    scrollTo(shown)
}

/** The shown list scrolled to [shown] (the basket's list shows once the basket is loaded). */
@OptIn(ExperimentalTestApi::class)
internal fun ComposeUiTest.scrollTo(shown: String) {
    val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
    idleUntil {
        onAllNodes(list).fetchSemanticsNodes().isNotEmpty() && runCatching { onNode(list).performScrollToNode(hasText(shown)) }.isSuccess
    }
}
