package consentviewmodel

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.consent.ConsentEvent
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import auth.AuthorizeClient
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileRepository
import testing.WithStubBackend

/** Turning the e-mail newsletter on in the consent screen saves it in the user's profile on the backend.server. */
@RunWith(RobolectricTestRunner::class)
class ConsentChoiceTest : WithStubBackend() {
    private fun waitFor(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun switchingTheEmailNewsletterOnSavesItOnTheServer() = runBlocking {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
        val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
        val client = object : AuthorizeClient {
            override fun client(): HttpClient = authorised
            override fun reset() = Unit
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val koin = koinApplication {
            modules(app.di26.AppModule.appModule, module {
                single<DataStoreProvider> { Proxy.newProxyInstance(DataStoreProvider::class.java.classLoader, arrayOf(DataStoreProvider::class.java)) { _, _, _ -> store } as DataStoreProvider }
                single { Base64Codec() }
                single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
            })
        }.koin
        val profiles = koin.get<ProfileRepository>()
        profiles.sync()
        val viewModel = ConsentViewModel(profiles, ErrorQueue())
        waitFor { viewModel.state.value.profile != null }
        assertEquals(false, viewModel.state.value.profile?.consentEmail)

        viewModel.onTriggerEvent(ConsentEvent.EmailConsentChanged(true))
        waitFor { viewModel.state.value.profile?.consentEmail == true && !viewModel.state.value.isLoading }

        assertEquals(true, viewModel.state.value.profile?.consentEmail)
        assertEquals(true, backend.server.userOf(token)?.profile?.get("newsletterEmail"))
        assertEquals(false, backend.server.userOf(token)?.profile?.get("newsletterPhone"))
    }
}
