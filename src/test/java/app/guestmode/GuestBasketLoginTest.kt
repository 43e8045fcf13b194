package app.guestmode

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.token2.TokenRepository
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.AccountType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.idleUntil
import testing.inGuestBasketLogin
import testing.smsSheet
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
        inGuestBasketLogin("500100200") { koin ->
            assertEquals(true, backend.server.appUser(koin).anonymous)
            // the SMS code sheet: Continue stays off for "12", signs in for "1234"
            val inSheet = smsSheet()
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
