package app.coupon3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import basket.BasketRepository
import com.valtalia.app.ValtaliaApplication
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

/** A tap on a coupon row of the basket detaches the attached coupon, and a second tap attaches it again. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketCouponToggleTest : WithAppStubBackend() {
    @Test
    fun theCouponRowDetachesAndAttaches() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            milkAndCoupon(koin, "FREEDELIVERY")
            runBlocking { koin.get<BasketRepository>().attachCoupon(102) }
        }) { koin ->
            val user = backend.server.appUser(koin)
            val row = "FREE DELIVERY" // the row's coupon name (the summary names it as given)
            openBasketAt(row)
            click(row)
            idleUntil { user.basketCoupons.isEmpty() }
            scrollTo(row)
            click(row)
            idleUntil { user.basketCoupons.map { it.code } == listOf("FREEDELIVERY") }
        }
    }
}
