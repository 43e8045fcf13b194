package di8

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.push.PushToken
import app.push.PushTokenRepository
import app.stories.async.UserApi
import java.io.File
import java.lang.reflect.Proxy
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

    // Every DataStoreProvider getter answers the one temporary store; the backend is not called.
    private inline fun <reified T> stub(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T

    @Test
    fun aSavedTokenIsReadBackThroughTheModuleAndRefreshMarksItUnregistered() = runBlocking {
        val file = File.createTempFile("push", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val koin = koinApplication {
            modules(AppModule.module, module {
                single<DataStoreProvider> { stub { store } }
                single { Base64Codec() }
                single<UserApi> { stub { throw UnsupportedOperationException() } }
            })
        }.koin
        val repository = koin.get<PushTokenRepository>()

        repository.saveToken(PushToken("token-1", "1.0", "pl", isRegistered = false), registered = true)
        val saved = withTimeout(30_000) { repository.tokenFlow().filterNotNull().first() }
        assertEquals(PushToken("token-1", "1.0", "pl", isRegistered = true), saved)

        repository.refreshRegistration()
        val refreshed = withTimeout(30_000) { repository.tokenFlow().first { it?.isRegistered == false } }
        assertEquals("token-1", refreshed?.token)
    }
}
