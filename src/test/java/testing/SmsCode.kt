package testing

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click as touchClick
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Waits until a node shows [text]. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.awaitText(text: String) = waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

/** On a phone number step: Poland's area code picked from the picker sheet, [number] typed and Continue tapped. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.enterPhoneNumber(number: String) {
    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.EditableText) and !hasSetTextAction())[0].performTouchInput { touchClick() }
    val poland = hasText("(+48)", substring = true) and hasClickAction()
    waitUntil(timeoutMillis = 30_000) { onAllNodes(poland).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(poland)[0].performSemanticsAction(SemanticsActions.OnClick)
    onAllNodes(hasSetTextAction())[0].performTextInput(number)
    click(text(R.string.all_btn_continue))
}

/** On the started app's onboarding: its Login, then [number] entered (see [enterPhoneNumber]). */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.logInWithNumber(number: String) {
    awaitText(text(R.string.all_login))
    click(text(R.string.all_login))
    enterPhoneNumber(number)
}

/**
 * On a connected phone, MainActivity started and the onboarding left as a guest, with a litre of milk in the basket (as
 * the product list's add button puts it there); the drawer's coupons entry opens a screen with the bottom bar, whose
 * Basket tab opens the basket; [number] typed in its login panel and Continue tapped: [block] runs then (the SMS code
 * sheet comes, or for a number without an account the registration details).
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.inGuestBasketLogin(number: String, block: (Koin) -> Unit) {
    connectedPhone()
    ActivityScenario.launch(MainActivity::class.java).use {
        awaitText(text(R.string.registration_first_screen))
        click(text(R.string.registration_first_screen))
        awaitText(text(R.string.onboarding_continue_as_guest_btn))
        click(text(R.string.onboarding_continue_as_guest_btn))
        awaitText("Dairy")
        val koin = GlobalContext.get()
        runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
        click(text(R.string.drawer_coupons))
        waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.bottom_nav_basket)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        click(text(R.string.bottom_nav_basket))
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        // (the list's debounce runs on the main looper's clock)
        waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); onAllNodes(list).fetchSemanticsNodes().isNotEmpty() }
        onNode(list).performScrollToNode(hasSetTextAction())
        onAllNodes(hasSetTextAction())[1].performTextInput(number)
        click(text(R.string.all_btn_continue))
        block(koin)
    }
}

/** Once the basket's SMS code sheet shows its code input: the matcher of the sheet's nodes. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.smsSheet(): SemanticsMatcher = hasAnyAncestor(isPopup()).also { inSheet ->
    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction() and inSheet).fetchSemanticsNodes().isNotEmpty() }
}

/**
 * The SMS code step, one code sent to +48 500100200: its resend (a node matching [where]) stays off while its 10-second
 * countdown runs, then tapped asks the stub server for another code for the number.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.resendAfterCountdown(where: SemanticsMatcher = SemanticsMatcher("any node") { true }) = with(WithAppStubBackend) {
    assertEquals(1, backend.server.smsCodeCounts["+48500100200"])
    // the mistake: resending while the countdown runs does nothing, the button is off
    val resend = text(R.string.sms_verification_btn_resend)
    onNode(hasText("$resend (", substring = true) and hasClickAction() and where).assertIsNotEnabled()
    // the countdown's one-second steps run on the main looper's clock
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(resend) and hasClickAction() and where).fetchSemanticsNodes().isNotEmpty() }
    onNode(hasText(resend) and hasClickAction() and where).assertIsEnabled().performSemanticsAction(SemanticsActions.OnClick)
    waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); backend.server.smsCodeCounts["+48500100200"] == 2 }
}
