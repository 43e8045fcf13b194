package app.guestmode

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.token2.TokenRepository
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.AccountType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.connectedPhone
import testing.idleUntil
import testing.text

/**
 * A guest (the onboarding's "Continue as guest") puts milk in the basket and signs in inside it: the basket's login panel
 * takes the phone number, the SMS code sheet keeps Continue off for a part of the code and signs in with the whole
 * (the stub server's 1234); the basket stays.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class GuestBasketLoginTest : WithAppStubBackend() {
    @Test
    fun aGuestSignsInInsideTheBasket() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.registration_first_screen)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.registration_first_screen))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.onboarding_continue_as_guest_btn)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.onboarding_continue_as_guest_btn))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            val koin = GlobalContext.get()
            // a litre of milk, as the product list's add button puts it there
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            val guest = backend.server.appUser(koin)
            assertEquals(true, guest.anonymous)

            // the drawer's coupons entry opens a screen with the bottom bar, whose Basket tab opens the basket
            click(text(R.string.drawer_coupons))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.bottom_nav_basket)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.bottom_nav_basket))
            val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            // (the list's debounce runs on the main looper's clock)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasSetTextAction())
            onAllNodes(hasSetTextAction())[1].performTextInput("500100200")
            click(text(R.string.all_btn_continue))

            // the SMS code sheet: Continue stays off for "12", signs in for "1234"
            val inSheet = hasAnyAncestor(isPopup())
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
            val code = onNode(hasSetTextAction() and inSheet)
            val next = onNode(hasText(text(R.string.all_btn_continue)) and hasClickAction() and inSheet)
            code.performTextInput("12")
            next.assertIsNotEnabled()
            code.performTextInput("34")
            next.assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)

            // signed in: the session is the number's user's, a standard account
            idleUntil { backend.server.appUser(koin).phone == "+48500100200" }
            assertEquals(AccountType.STANDARD_ACCOUNT, runBlocking { koin.get<TokenRepository>().accountTypeFlow().first() })
            val user = backend.server.appUser(koin)
            idleUntil { onAllNodes(inSheet).fetchSemanticsNodes().isEmpty() }
            // the milk is still in the basket, on the server and in the app's
            assertEquals(listOf("5900000000011"), user.basket.map { it.ean })
            idleUntil { runBlocking { koin.get<BasketRepository>().observeBasket().first() }?.items?.map { it.ean } == listOf("5900000000011") }
        }
    }
}
