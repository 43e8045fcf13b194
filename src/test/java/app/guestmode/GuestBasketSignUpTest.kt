package app.guestmode

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.connectedPhone
import testing.idleUntil
import testing.text

/**
 * A guest whose phone number has no account (the server's SMS sign-in answers InvalidUser) gets the registration details
 * in the basket: a one-letter name is refused, a real one registers the number by its SMS code with the consents that
 * Select all ticked; the basket stays, and the welcome coupon dialog's Use coupon activates its code and closes it.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class GuestBasketSignUpTest : WithAppStubBackend() {
    @Test
    fun aGuestWithANewNumberRegistersInsideTheBasket() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.registration_first_screen)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.registration_first_screen))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.onboarding_continue_as_guest_btn)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.onboarding_continue_as_guest_btn))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            val koin = GlobalContext.get()
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            click(text(R.string.drawer_coupons))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.bottom_nav_basket)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.bottom_nav_basket))
            val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasSetTextAction())
            onAllNodes(hasSetTextAction())[1].performTextInput("500200300")
            click(text(R.string.all_btn_continue))

            // no account for the number: the registration details, whose Create account refuses a one-letter name
            val details = text(R.string.guest_registration_details)
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(details).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasText(text(R.string.signup_create_account_btn)))
            val (name, email) = onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
            name.performTextInput("A")
            email.performTextInput("anna@example.com")
            click(text(R.string.signup_btn_selectall).uppercase()) // the terms and both consents
            click(text(R.string.signup_create_account_btn))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.error_invalid_name)).fetchSemanticsNodes().isNotEmpty() }
            assertFalse(backend.server.smsCodeSent("+48500200300"))

            name.performTextReplacement("Anna")
            click(text(R.string.signup_create_account_btn))
            val inSheet = hasAnyAncestor(isPopup())
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasSetTextAction() and inSheet).performTextInput("1234")
            onNode(hasText(text(R.string.all_btn_continue)) and hasClickAction() and inSheet).performSemanticsAction(SemanticsActions.OnClick)

            // registered and signed in, with the milk still in the basket
            idleUntil { backend.server.appUser(koin).phone == "+48500200300" }
            val user = backend.server.appUser(koin)
            assertEquals(listOf("Anna", "anna@example.com", true, true), listOf("firstName", "email", "newsletterEmail", "newsletterPhone").map { user.profile[it] })
            assertEquals(listOf("5900000000011"), user.basket.map { it.ean })
            idleUntil { onAllNodes(inSheet).fetchSemanticsNodes().isEmpty() }

            // the account-created dialog's Use coupon activates the welcome coupon for the basket and closes the dialog
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.guest_coupon_header)).fetchSemanticsNodes().isNotEmpty() }
            click(text(R.string.coupon_on_start_use))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.guest_coupon_header)).fetchSemanticsNodes().isEmpty() }
            idleUntil { user.basketCoupons.map { it.code } == listOf("WITAJWLISKU") }
        }
    }
}
