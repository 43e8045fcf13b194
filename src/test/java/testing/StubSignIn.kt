package testing

import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.session.LoginTokenInteractor
import app.token2.TokenRepository
import auth.AuthorizeClient
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import stubs.server.Address
import stubs.server.Order
import stubs.server.StubServer
import stubs.server.User
import userdata.LoginCredentials
import userdata.PhoneNumber

/** The app's HTTP client as the network module makes it, speaking to the stub server named by "stubs.server". */
fun appHttpClient(): HttpClient {
    val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
    return HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
}

/** A new anonymous user's access token at the stub server. */
fun anonymousToken(): String = runBlocking {
    Regex("\"token\":\"([^\"]+)\"").find(appHttpClient().post("api/users/anonymous").bodyAsText())!!.groupValues[1]
}

/** The stub server's user of [token] (a new anonymous one unless given): the app's client with its bearer token. */
fun signedIn(token: String = anonymousToken()): AuthorizeClient {
    val authorised = appHttpClient().config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
    return object : AuthorizeClient {
        override fun client(): HttpClient = authorised
        override fun reset() = Unit
    }
}

/** The stub server's user whose session the started graph holds. */
fun StubServer.appUser(koin: Koin = GlobalContext.get()): User = userOf(runBlocking { koin.get<TokenRepository>().tokenFlow().first() }!!.token)!!

/** The user +48 500100200 signed in by SMS code (the stub server's 1234), as the code step hands it to the started graph. */
fun signInBySms(koin: Koin = GlobalContext.get()) = runBlocking {
    koin.get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234))
}

/** Signed in by SMS, the user has an order the courier has accepted, placed before this start of the app. */
fun StubServer.acceptedOrder(koin: Koin = GlobalContext.get()): Order {
    signInBySms(koin)
    val user = appUser(koin)
    user.addresses += Address(1, "Prosta", "1", "Warszawa", "00-850", 52.23, 21.0, null, null, null, null, true)
    shop.add(user, catalogue.products.first().ean, 1)
    return shop.order(user, null, null)!!.also { it.status = "CourierAccepted" }
}
