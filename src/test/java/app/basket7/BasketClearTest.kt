package app.basket7

import addresses.AddressesRepository
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import delivery.address.Address2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.idleUntil
import testing.onDashboard
import testing.text

/** The basket's "Clear basket" asks first: Cancel keeps the basket, the dialog's Clear basket empties it on the server and the screen says it is empty. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketClearTest : WithAppStubBackend() {
    @Test
    fun theConfirmedClearEmptiesTheBasket() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            runBlocking {
                koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null))
                koin.get<AddressesRepository>().sync() // stored before the screens read it
                koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 2, Outcome.Idle))
            }
        }) { koin ->
            fun shown(text: String): Boolean { // the basket's list debounces on the main looper's clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                return onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
            }
            val clear = text(R.string.cart_clear_cart_dialog_btn)
            val title = text(R.string.cart_clear_cart_dialog_title)
            val user = backend.server.appUser(koin)
            click(text(R.string.drawer_coupons))
            waitUntil(timeoutMillis = 30_000) { !shown("Dairy") }
            click(text(R.string.bottom_nav_basket))
            waitUntil(timeoutMillis = 30_000) { shown(clear) }

            click(clear)
            waitUntil(timeoutMillis = 30_000) { shown(title) }
            click(text(R.string.all_cancel)) // cancelled: the basket stays
            waitUntil(timeoutMillis = 30_000) { !shown(title) }
            assertEquals(listOf(2), user.basket.map { it.quantity })

            click(clear)
            waitUntil(timeoutMillis = 30_000) { shown(title) }
            onAllNodes(hasText(clear) and hasClickAction() and hasAnyAncestor(isDialog()))[0].performSemanticsAction(SemanticsActions.OnClick)
            // real time passes between the looks (under a compose wait's tight loop alone the clear's request did not finish in 30 s)
            idleUntil { user.basket.isEmpty() && shown(text(R.string.cart_empty_title)) }
        }
    }
}
