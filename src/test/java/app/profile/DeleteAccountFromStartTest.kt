package app.profile

import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.AndroidComposeUiTestEnvironment
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import app.token2.TokenRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.onDashboard
import testing.text

/** The profile's "Delete account", once confirmed in its sheet, has the server drop the user's session, and the app goes back to the onboarding. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class DeleteAccountFromStartTest : WithAppStubBackend() {
    // Effects run on a standard test dispatcher, on the test's main thread as the app's own run on its main thread (see
    // ProductAgeGateTest): under runEmptyComposeUiTest's unconfined one, a collector fed from an app worker may write
    // state that is never recomposed.
    @Test
    fun aConfirmedDeletionEndsTheSessionAndLeadsToTheOnboarding() = AndroidComposeUiTestEnvironment<ComponentActivity>(StandardTestDispatcher()) { null }.runTest {
        onDashboard { koin ->
            val token = runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!.token
            click(text(R.string.drawer_header_view_account))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(text(R.string.profile_delete_account_button)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            onNode(hasText(text(R.string.profile_delete_account_button)) and hasClickAction()).performScrollTo().performClick()
            val confirm = hasText(text(R.string.profile_delete_account_dialog_confirm_button)) and hasAnySibling(hasText(text(R.string.profile_delete_account_dialog_title)))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
            onNode(confirm).performSemanticsAction(SemanticsActions.OnClick) // the sheet may still be sliding in
            // the onboarding comes once MainActivity's own logout on NO_ACCOUNT has returned; a request of it that meets the
            // dropped session waits out the token refresh's two 3-second retries (seen: 6.5 s after the deletion)
            waitUntil(timeoutMillis = 60_000) {
                onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() && onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty()
            }
            assertNull(backend.server.userOf(token))
        }
    }
}
