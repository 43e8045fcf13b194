package testing

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.authorization.data.AuthorizationDataSource
import app.authorization.data.AuthorizationRepositoryImpl
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.codec.HttpServiceWrapper
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import auth.AuthorizeClient
import java.io.File
import java.lang.reflect.Proxy
import logging.NonFatalLogger
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import profile.ProfileRepository

/** The account repositories as the app's account module (di26) builds them, over the app's HTTP client, speaking to the stub server named by `stubs.server`. */
class StubAccounts {
    val authorization: AuthorizationRepositoryImpl
    val profiles: ProfileRepository

    init {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val http = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val client = object : AuthorizeClient {
            override fun client() = http
            override fun reset() = Unit
        }
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val file = File.createTempFile("user", ".preferences_pb").also { it.delete(); it.deleteOnExit() }
        val store = PreferenceDataStoreFactory.create(produceFile = { file })
        val dataStores = Proxy.newProxyInstance(DataStoreProvider::class.java.classLoader, arrayOf(DataStoreProvider::class.java)) { _, _, _ -> store } as DataStoreProvider
        val koin = koinApplication {
            modules(app.di26.AppModule.appModule, module {
                single { dataStores }
                single { Base64Codec() }
                single<UserApi> { UserApiImpl(client, HttpServiceWrapper(get()), logger) }
            })
        }.koin
        authorization = AuthorizationRepositoryImpl(AuthorizationDataSource(), koin.get())
        profiles = koin.get()
    }
}
