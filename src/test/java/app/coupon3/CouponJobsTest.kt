package app.coupon3

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import coupons.CouponRepository
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.onDashboard

/**
 * The coupon jobs from the program's start (the same stub user in every test, its coupons cleared first): the coupons
 * screen (the drawer's entry) activates a code, showing the server's error for a wrong one, attaches a coupon to the
 * basket and removes it; the basket's coupon rows detach and attach, and its promo-code sheet activates and attaches a code.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CouponJobsTest : WithAppStubBackend() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The signed-in user without coupons, a litre of milk (3.99) in the basket and [coupon] activated, if given. */
    private fun ready(koin: Koin, coupon: String? = null) {
        backend.server.appUser(koin).run { coupons.clear(); basketCoupons.clear() }
        runBlocking {
            koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle))
            coupon?.let { koin.get<CouponRepository>().getCoupon(it) }
        }
    }

    private fun ComposeUiTest.click(text: String) =
        onNode(hasText(text) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)

    private fun ComposeUiTest.waitFor(text: String) =
        waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aCodeIsActivatedOnTheCouponsScreenAndAWrongOneShowsItsError() = runEmptyComposeUiTest {
        onDashboard(before = { ready(it) }) { koin ->
            click(app.getString(R.string.drawer_coupons))
            waitFor(app.getString(R.string.coupons_entering_hint))
            onNode(hasSetTextAction()).performTextInput("NOSUCHCODE")
            click(app.getString(R.string.coupons_activate_coupon))
            waitFor("no coupon with this code") // the server's message
            onNode(hasSetTextAction()).performTextReplacement("MINUS5PCT")
            click(app.getString(R.string.coupons_activate_coupon))
            waitFor(app.getString(R.string.coupons_add_to_basket))
            assertEquals(listOf("MINUS5PCT"), backend.server.appUser(koin).coupons.map { it.code })
        }
    }

    @Test
    fun aCouponIsAttachedOnTheCouponsScreenAndThenRemoved() = runEmptyComposeUiTest {
        onDashboard(before = { ready(it, "FREEDELIVERY") }) { koin ->
            val user = backend.server.appUser(koin)
            click(app.getString(R.string.drawer_coupons))
            waitFor(app.getString(R.string.coupons_add_to_basket))
            click(app.getString(R.string.coupons_add_to_basket))
            // free delivery: the basket's total drops to the milk and the paper bag
            waitUntil(timeoutMillis = 30_000) { koin.get<BasketRepository>().getBasketTotal() == 4.49f }
            assertEquals(listOf("FREEDELIVERY"), user.basketCoupons.map { it.code })
            // the attached coupon's button asks before removing it
            waitFor(app.getString(R.string.coupons_added_to_basket))
            click(app.getString(R.string.coupons_added_to_basket))
            waitFor(app.getString(R.string.coupons_remove_coupon_title))
            click(app.getString(R.string.all_ok))
            waitUntil(timeoutMillis = 30_000) { user.coupons.isEmpty() && onAllNodes(hasText(app.getString(R.string.coupons_added_to_basket))).fetchSemanticsNodes().isEmpty() }
            assertEquals(emptyList<Any>(), user.basketCoupons)
        }
    }

    /** Opens the basket tab and scrolls its list to [text]. */
    private fun ComposeUiTest.basketShowing(text: String) {
        click(app.getString(R.string.bottom_nav_basket))
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        onNode(list).performScrollToNode(hasText(text))
    }

    @Test
    fun theBasketsCouponRowDetachesAndAttachesItsCoupon() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            ready(koin, "FREEDELIVERY")
            runBlocking { koin.get<BasketRepository>().attachCoupon(102) }
        }) { koin ->
            val user = backend.server.appUser(koin)
            val row = app.getString(R.string.coupon_free_shipment)
            basketShowing(row)
            click(row)
            waitUntil(timeoutMillis = 30_000) { user.basketCoupons.isEmpty() }
            basketShowing(row)
            click(row)
            waitUntil(timeoutMillis = 30_000) { user.basketCoupons.map { it.code } == listOf("FREEDELIVERY") }
        }
    }

    @Test
    fun theBasketsPromoCodeSheetActivatesAndAttachesACode() = runEmptyComposeUiTest {
        onDashboard(before = { ready(it) }) { koin ->
            val user = backend.server.appUser(koin)
            val add = app.getString(R.string.all_add)
            basketShowing(add)
            click(add)
            waitFor(app.getString(R.string.cart_single_promo_code_section))
            onNode(hasSetTextAction() and hasAnyAncestor(isPopup())).performTextInput("MINUS5PCT")
            onNode(hasText(app.getString(R.string.all_save)) and hasAnyAncestor(isPopup())).performSemanticsAction(SemanticsActions.OnClick)
            waitUntil(timeoutMillis = 30_000) { user.basketCoupons.map { it.code } == listOf("MINUS5PCT") }
            // a saved code closes the sheet
            waitUntil(timeoutMillis = 30_000) { onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }
        }
    }
}
