package app.login

import app.stories.async.UserApi
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/**
 * An API class made before the SMS sign-in (each has its own bearer client, which keeps the tokens it loaded first)
 * sends the signed-in user's token after it: the stub server answers with that user's profile, not the guest's.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
class ApiTokenFromStartTest : WithAppStubBackend() {
    @Test
    fun anApiMadeBeforeTheSignInSendsTheSignedInUsersToken() = runBlocking {
        connectedPhone()
        val koin = GlobalContext.get()
        val users = koin.get<UserApi>()
        // its client loads the guest's token
        assertNotEquals("+48500100200", users.getProfile().phone)
        signInBySms(koin)
        assertEquals("+48500100200", users.getProfile().phone)
    }
}
