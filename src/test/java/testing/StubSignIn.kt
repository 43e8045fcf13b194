package testing

import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.session.LoginTokenInteractor
import auth.AuthorizeClient
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import userdata.LoginCredentials
import userdata.PhoneNumber

/** An anonymous user of the stub server (System property "stubs.server"): the app's client with its bearer token. */
fun signedIn(): AuthorizeClient = runBlocking {
    val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
    val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
    val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
    val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
    object : AuthorizeClient {
        override fun client(): HttpClient = authorised
        override fun reset() = Unit
    }
}

/** The user +48 500100200 signed in by SMS code (the stub server's 1234), as the code step hands it to the started graph. */
fun signInBySms(koin: Koin = GlobalContext.get()) = runBlocking {
    koin.get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234))
}
