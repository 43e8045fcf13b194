package app.coupon3

import testing.failingLogger
import testing.signedIn
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import app.api.CouponsApi
import app.checkout.CouponAction
import app.checkout.CouponState
import app.coupon.data.CouponRepositoryImpl
import app.ui.util.CouponSectionLambda
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost
import testing.WithStubBackend

/** Runs in a JVM of its own (after the other tests its first composition never got idle). The coupons screen lists the coupon the user activated, read through the coupon repository, and its button attaches it to the basket. */
@RunWith(RobolectricTestRunner::class)
class CouponListTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun anActivatedCouponIsListedAndCanBeAttached() {
        val coupons = runBlocking {
            val api = CouponsApi(signedIn(), failingLogger)
            api.activateCoupon2("FREEDELIVERY")
            CouponRepositoryImpl(api).getCoupons().coupons
        }
        assertEquals(1, coupons.size)
        val events = CopyOnWriteArrayList<CouponAction>()
        compose.setContent { CouponSectionLambda(CouponState(isLoading = false, coupons = coupons)) { events += it }() }

        compose.onNode(hasText("Add to basket")).performClick()
        compose.waitForIdle()
        assertEquals(listOf(CouponAction.AttachCoupon(coupons.first().couponId)), events.toList())
    }
}
