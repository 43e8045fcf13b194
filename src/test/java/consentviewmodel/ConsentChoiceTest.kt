/*
 * Builds ConsentViewModel on a profile store synced for a fresh anonymous user and waits for the
 * profile to load with e-mail consent off. It then sends an e-mail consent change and waits until
 * the state shows consent on with no load running. After that the backend's stored profile has
 * newsletterEmail true, while newsletterPhone stays false.
 */
package consentviewmodel

import testing.idleUntil
import testing.StubAccounts
import testing.anonymousToken
import testing.signedIn
import app.consent.ConsentEvent
import app.errors.ErrorQueue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.WithStubBackend

/** Turning the e-mail newsletter on in the consent screen saves it in the user's profile on the backend.server. */
@RunWith(RobolectricTestRunner::class)
class ConsentChoiceTest : WithStubBackend() {
    @Test
    fun switchingTheEmailNewsletterOnSavesItOnTheServer() = runBlocking {
        val token = anonymousToken()
        val profiles = StubAccounts(signedIn(token)).profiles
        // The profile is synced before the view model is built, so there is a profile for it to
        // load.
        profiles.sync()
        val viewModel = ConsentViewModel(profiles, ErrorQueue())
        idleUntil { viewModel.state.value.profile != null }
        assertEquals(false, viewModel.state.value.profile?.consentEmail)

        viewModel.onTriggerEvent(ConsentEvent.EmailConsentChanged(true))
        // Also waiting for isLoading to clear means the save has finished before the backend's
        // profile is read.
        idleUntil { viewModel.state.value.profile?.consentEmail == true && !viewModel.state.value.isLoading }

        assertEquals(true, viewModel.state.value.profile?.consentEmail)
        assertEquals(true, backend.server.userOf(token)?.profile?.get("newsletterEmail"))
        // newsletterPhone staying false shows that only the e-mail switch was written.
        assertEquals(false, backend.server.userOf(token)?.profile?.get("newsletterPhone"))
    }
}
