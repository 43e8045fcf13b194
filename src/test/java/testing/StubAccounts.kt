package testing

import app.authorization.data.AuthorizationDataSource
import app.authorization.data.AuthorizationRepositoryImpl
import auth.AuthorizeClient
import logging.NonFatalLogger
import org.koin.dsl.koinApplication
import profile.ProfileRepository

/** The account repositories as the app's account module (di26) builds them, over the app's HTTP client ([client]), speaking to the stub server named by `stubs.server`. */
class StubAccounts(client: AuthorizeClient = object : AuthorizeClient {
    private val http = appHttpClient()
    override fun client() = http
    override fun reset() = Unit
}) {
    val authorization: AuthorizationRepositoryImpl
    val profiles: ProfileRepository

    init {
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        val koin = koinApplication { modules(app.di26.AppModule.appModule, userApiModule(client, logger)) }.koin
        authorization = AuthorizationRepositoryImpl(AuthorizationDataSource(), koin.get())
        profiles = koin.get()
    }
}
