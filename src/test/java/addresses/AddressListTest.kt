package addresses

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import addresses2.AddressesMapper
import addresses2.AddressesValidator
import app.addresses.AddressListContent
import app.analytics.AnalyticsTracker
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.data.BasketAddressSyncer
import app.errorqueue.ErrorQueueRepository
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import auth.AuthorizeClient
import basket.BasketRepository
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.composeHost
import testing.WithStubBackend

/** The address list shows the addresses the user saved on the server, street line over city and postal code. */
@RunWith(RobolectricTestRunner::class)
class AddressListTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    private inline fun <reified T> proxy(crossinline answer: () -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> answer() } as T

    @Test
    fun savedAddressesFromTheServerAreListed() {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val authorised = runBlocking {
            val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
            plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }.also {
                // The user saved this address earlier (e.g. on another device).
                it.post("api/addresses") {
                    contentType(ContentType.Application.Json)
                    setBody("""{"street":"Marszalkowska","streetNo":"10","city":"Warszawa","postalCode":"00-001"}""")
                }
            }
        }
        val client = object : AuthorizeClient {
            override fun client(): HttpClient = authorised
            override fun reset() = Unit
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val koin = koinApplication {
            modules(di2.AppModules.appModule, module {
                single<DataStoreProvider> { proxy { store } }
                single { Base64Codec() }
                single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
                single<ErrorQueueRepository> { ErrorQueue() }
                single<AnalyticsTracker> { proxy { Unit } }
            })
        }.koin
        val repository = koin.get<AddressesRepository>()
        runBlocking { repository.sync() }
        val viewModel = AddressesListViewModel(
            AddressesMapper(repository), BasketAddressSyncer(proxy<BasketRepository> { Unit }, repository),
            AddressesValidator(repository), koin.get(), koin.get(),
        )
        compose.setContent {
            AddressListContent(viewModel.state.value, {}, viewModel::onTriggerEvent, viewModel::onSendAddAddress)
        }
        var tries = 0
        while (viewModel.state.value.addresses == null && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.onNodeWithText("Marszalkowska 10").assertIsDisplayed()
        compose.onNodeWithText("Warszawa, 00-001").assertIsDisplayed()
    }
}
