package app.guestmode

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.awaitText
import testing.click
import testing.idleUntil
import testing.inGuestBasketLogin
import testing.smsSheet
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
        inGuestBasketLogin("500200300") { koin ->
            val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
            // no account for the number: the registration details, whose Create account refuses a one-letter name
            val details = text(R.string.guest_registration_details)
            awaitText(details)
            onNode(list).performScrollToNode(hasText(text(R.string.signup_create_account_btn)))
            val (name, email) = onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
            name.performTextInput("A")
            email.performTextInput("anna@example.com")
            click(text(R.string.signup_btn_selectall).uppercase()) // the terms and both consents
            click(text(R.string.signup_create_account_btn))
            awaitText(text(R.string.error_invalid_name))
            assertFalse(backend.server.smsCodeSent("+48500200300"))

            name.performTextReplacement("Anna")
            click(text(R.string.signup_create_account_btn))
            val inSheet = smsSheet()
            onNode(hasSetTextAction() and inSheet).performTextInput("1234")
            onNode(hasText(text(R.string.all_btn_continue)) and hasClickAction() and inSheet).performSemanticsAction(SemanticsActions.OnClick)

            // registered and signed in, with the milk still in the basket
            idleUntil { backend.server.appUser(koin).phone == "+48500200300" }
            val user = backend.server.appUser(koin)
            assertEquals(listOf("Anna", "anna@example.com", true, true), listOf("firstName", "email", "newsletterEmail", "newsletterPhone").map { user.profile[it] })
            assertEquals(listOf("5900000000011"), user.basket.map { it.ean })
            idleUntil { onAllNodes(inSheet).fetchSemanticsNodes().isEmpty() }

            // the account-created dialog's Use coupon activates the welcome coupon for the basket and closes the dialog
            awaitText(text(R.string.guest_coupon_header))
            click(text(R.string.coupon_on_start_use))
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.guest_coupon_header)).fetchSemanticsNodes().isEmpty() }
            idleUntil { user.basketCoupons.map { it.code } == listOf("WITAJWLISKU") }
        }
    }
}
