/*
 * Checks the basket's promo-code sheet. With milk in the basket, the test reaches the basket
 * through the coupons screen, scrolled to the section's add button, and checks that the coupons
 * section title appears exactly once. It opens the sheet, types a code into the popup's text field
 * and taps the popup's save button. It then waits until the stub server's user has exactly that
 * coupon attached and the popup has closed.
 */
package app.coupon3

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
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

/** The basket's coupons section (its title once): its promo-code sheet (the section's add button) activates the saved code and attaches it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketPromoCodeTest : WithAppStubBackend() {
    @Test
    fun aSavedCodeIsActivatedAndAttached() = runEmptyComposeUiTest {
        // Without a code, milkAndCoupon adds only the milk; no coupon is activated beforehand, so
        // the sheet must activate it itself.
        onDashboard(before = { milkAndCoupon(it) }) { koin ->
            val user = backend.server.appUser(koin)
            openBasketAt(text(R.string.all_add))
            // assertCountEquals(1) fails if the section title is shown twice.
            onAllNodesWithText(text(R.string.cart_coupons_and_discounts)).assertCountEquals(1) // the section's title, once
            click(text(R.string.all_add))
            waitForText(text(R.string.cart_single_promo_code_section))
            // Matching inside isPopup() picks the sheet's field and button, not any field or
            // "save" text behind it.
            onNode(hasSetTextAction() and hasAnyAncestor(isPopup())).performTextInput("MINUS5PCT")
            onNode(hasText(text(R.string.all_save)) and hasAnyAncestor(isPopup())).performSemanticsAction(SemanticsActions.OnClick)
            // basketCoupons is read from the stub server, so this waits for the attach request to
            // land there, not only for the screen to change.
            idleUntil { user.basketCoupons.map { it.code } == listOf("MINUS5PCT") }
            // a saved code closes the sheet
            idleUntil { onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }
        }
    }
}
