/*
 * Checks code entry on the coupons screen. An unknown code shows the stub server's error text and
 * leaves the user's coupons empty. Replacing the text with a valid code and activating again makes
 * the screen offer "add to basket", and the server then lists that one coupon.
 */
package app.coupon3

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/** The coupons screen activates a typed code; a wrong code shows the server's error and activates nothing. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CouponCodeTest : WithAppStubBackend() {
    @Test
    fun aCodeIsActivatedAndAWrongOneShowsItsError() = runEmptyComposeUiTest {
        onDashboard(before = { milkAndCoupon(it) }) { koin ->
            openCoupons()
            // performTextInput types into the field; the second entry uses replacement so the
            // wrong code is not left in front of the new one.
            onNode(hasSetTextAction()).performTextInput("NOSUCHCODE")
            click(text(R.string.coupons_activate_coupon))
            // This text comes from the server's answer, not from a string resource.
            waitForText("no coupon with this code")
            assertEquals(emptyList<Any>(), backend.server.appUser(koin).coupons)
            onNode(hasSetTextAction()).performTextReplacement("MINUS5PCT")
            click(text(R.string.coupons_activate_coupon))
            // Waiting for the add button before asserting ensures the activation has completed.
            waitForText(text(R.string.coupons_add_to_basket))
            assertEquals(listOf("MINUS5PCT"), backend.server.appUser(koin).coupons.map { it.code })
        }
    }
}
