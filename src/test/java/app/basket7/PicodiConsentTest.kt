/*
 * Composes the Picodi bottom sheet with a consent string that holds an HTML link. It then checks
 * that the rendered text has the tag removed, so the link's words and those after it form one
 * sentence.
 */
package app.basket7

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.analytics3.Picodi
import app.home.PicodiOption
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.composeHost

/** The Picodi sheet's consent shows the link text and the words that follow the link. */
@RunWith(RobolectricTestRunner::class)
class PicodiConsentTest {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun theTextAfterTheLinkIsShown() {
        // The href is quoted with ” marks, not ASCII quotes; the expected text still keeps the
        // words after the link.
        val consent = "Save more! Read the <a href=”https://example.test/”>terms</a> before you choose."
        compose.setContent {
            // The option is NONE and all three callbacks are no-ops, so only the rendered text
            // matters.
            PicodiBottomSheet.BottomSheet(PicodiOption.NONE, Picodi(true, "", consent, 0f), {}, {}, {})
        }
        compose.onNode(hasText("Save more! Read the terms before you choose.")).assertExists()
    }
}
