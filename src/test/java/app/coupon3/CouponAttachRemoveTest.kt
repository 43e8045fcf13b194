package app.coupon3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.runEmptyComposeUiTest
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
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

/** The coupons screen attaches an activated coupon to the basket (the total follows) and, once confirmed, removes it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CouponAttachRemoveTest : WithAppStubBackend() {
    @Test
    fun aCouponIsAttachedAndThenRemoved() = runEmptyComposeUiTest {
        onDashboard(before = { milkAndCoupon(it, "FREEDELIVERY") }) { koin ->
            val user = backend.server.appUser(koin)
            openCoupons()
            waitForText(text(R.string.coupons_add_to_basket))
            click(text(R.string.coupons_add_to_basket))
            // free delivery: the basket's total drops to the milk and the paper bag
            idleUntil { koin.get<BasketRepository>().getBasketTotal() == 4.49f }
            assertEquals(listOf("FREEDELIVERY"), user.basketCoupons.map { it.code })
            // the attached coupon's button asks before removing it
            waitForText(text(R.string.coupons_added_to_basket))
            click(text(R.string.coupons_added_to_basket))
            waitForText(text(R.string.coupons_remove_coupon_title))
            click(text(R.string.all_ok))
            idleUntil {
                user.coupons.isEmpty() && onAllNodes(hasText(text(R.string.coupons_added_to_basket))).fetchSemanticsNodes().isEmpty()
            }
            assertEquals(emptyList<Any>(), user.basketCoupons)
        }
    }
}
