/*
 * Drives the checkout screen's invoice form through Compose test nodes: it turns on the invoice
 * toggle, types a NIP into the tax-id field, saves, and waits for the company's name and street to
 * appear. It then clears that same field, types a NIP differing only in its last digit, saves
 * again, and waits for the server's error text. Both entries go through the one field node, so the
 * clearance is needed; without it the second NIP would be appended to the first.
 */
package checkout2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.click
import testing.WithAppStubBackend

/** The checkout's invoice: the company is looked up by its NIP; a NIP whose check digit is wrong shows the server's error. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class CheckoutInvoiceTest : WithAppStubBackend() {
    @Test
    fun theCompanyIsFoundByNipAndAWrongNipShowsItsError() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        atCheckout {
            onAllNodes(isToggleable()).onLast().performSemanticsAction(SemanticsActions.OnClick) // the invoice's box, below the tip's
            waitForText(app.getString(R.string.profile_invoice_tax_id))
            // The tax-id field is picked by its position among the nodes that accept text, the
            // second of them, so an editable field added above it would shift this index.
            val taxId = onAllNodes(hasSetTextAction())[1]
            taxId.performTextInput("5260250995")
            click(app.getString(R.string.profile_invoice_save))
            waitForText("Example Trading Sp. z o.o., Marszałkowska")
            taxId.performTextClearance()
            taxId.performTextInput("5260250990")
            click(app.getString(R.string.profile_invoice_save))
            waitForText("This NIP is not valid")
        }
    }
}
