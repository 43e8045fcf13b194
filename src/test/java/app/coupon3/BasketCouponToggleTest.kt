package app.coupon3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import coupons.CouponRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil
import testing.onDashboard
import testing.text

/**
 * A tap on a coupon row of the basket detaches the attached coupon, and a second tap attaches it again. Of three
 * coupons the basket lists two, and its "show more" toggle lists the third.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketCouponToggleTest : WithAppStubBackend() {
    @Test
    fun theCouponRowDetachesAndAttaches() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            milkAndCoupon(koin, "FREEDELIVERY")
            runBlocking {
                listOf("MINUS5PCT", "WELCOME10").forEach { koin.get<CouponRepository>().getCoupon(it) }
                koin.get<BasketRepository>().attachCoupon(102)
            }
        }) { koin ->
            val user = backend.server.appUser(koin)
            val row = "FREE DELIVERY" // the row's coupon name (the summary names it as given)
            openBasketAt(row)
            click(row)
            idleUntil { user.basketCoupons.isEmpty() }
            scrollTo(row)
            click(row)
            idleUntil { user.basketCoupons.map { it.code } == listOf("FREEDELIVERY") }
            // the third coupon (WELCOME10) shows only once the list is expanded
            scrollTo(text(R.string.cart_coupons_and_discounts_more))
            onAllNodesWithText("WELCOME", useUnmergedTree = true).assertCountEquals(0)
            click(text(R.string.cart_coupons_and_discounts_more))
            waitForText("WELCOME")
            waitForText(text(R.string.cart_coupons_and_discounts_less))
        }
    }
}
