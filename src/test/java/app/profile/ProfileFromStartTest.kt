/*
 * Runs the app to its dashboard through onDashboard, whose before block seeds the server's
 * profile, then drives the profile form by the position of its editable fields: index 0 holds the
 * first name and index 1 the e-mail. Success is read back from the stub server's user, not from
 * the screen.
 */
package app.profile

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import profile.ProfileRepository
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/** The drawer's "View account" opens the profile the server holds; an unfinished e-mail shows the field's error, and a changed first name is saved on the server. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class ProfileFromStartTest : WithAppStubBackend() {
    @Test
    fun theDrawersAccountOpensTheProfileAndSavesAChangedName() = runEmptyComposeUiTest {
        onDashboard(before = { koin ->
            backend.server.appUser(koin).profile.putAll(mapOf("firstName" to "Anna", "email" to "anna@example.com"))
            runBlocking { koin.get<ProfileRepository>().sync() }
        }) { koin ->
            click(text(R.string.drawer_header_view_account))
            // An editable field showing Anna means the synced profile has reached the form, and
            // the indexed edits below rely on that form being there.
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction() and hasText("Anna")).fetchSemanticsNodes().isNotEmpty() }
            // the mistake: an unfinished e-mail
            onAllNodes(hasSetTextAction())[1].performTextReplacement("anna@")
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Invalid email").fetchSemanticsNodes().isNotEmpty() }
            // A valid e-mail again, so the save that follows carries only the name change.
            onAllNodes(hasSetTextAction())[1].performTextReplacement("anna@example.com")
            onAllNodes(hasSetTextAction())[0].performTextReplacement("Maria")
            onNode(hasText(text(R.string.profile_save_button))).performScrollTo().performClick()
            // waitUntil throws on timeout, so this poll of the server is the test's assertion.
            waitUntil(timeoutMillis = 30_000) { backend.server.appUser(koin).profile["firstName"] == "Maria" }
        }
    }
}
