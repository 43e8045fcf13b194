/*
 * Tests AppModule's push-token wiring in its own Koin application, with temporary data stores and
 * a UserApi fake that throws on any call. A token saved with registered = true reads back with
 * isRegistered true, even though the object passed had false. refreshRegistration then emits the
 * same token marked unregistered.
 */
package di8

import testing.fake
import testing.tempDataStores
import app.capture.Base64Codec
import app.push.PushToken
import app.push.PushTokenRepository
import app.stories.async.UserApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PushTokenModuleTest {

    @Test
    fun aSavedTokenIsReadBackThroughTheModuleAndRefreshMarksItUnregistered() = runBlocking {
        val koin = koinApplication {
            modules(AppModule.module, module {
                single { tempDataStores() }
                single { Base64Codec() }
                single<UserApi> { fake { throw UnsupportedOperationException() } } // the backend is not called
            })
        }.koin
        val repository = koin.get<PushTokenRepository>()

        // The token object says isRegistered = false, but the registered argument decides the
        // stored value, as the next assertion shows.
        repository.saveToken(PushToken("token-1", "1.0", "pl", isRegistered = false), registered = true)
        // filterNotNull skips a null emission from before anything is stored; withTimeout fails
        // the test after 30 s instead of letting it hang.
        val saved = withTimeout(30_000) { repository.tokenFlow().filterNotNull().first() }
        assertEquals(PushToken("token-1", "1.0", "pl", isRegistered = true), saved)

        repository.refreshRegistration()
        // The predicate skips emissions that are still registered, so this waits for the refresh
        // to land.
        val refreshed = withTimeout(30_000) { repository.tokenFlow().first { it?.isRegistered == false } }
        assertEquals("token-1", refreshed?.token)
    }
}
