package app.orderstatus

import android.os.Looper
import androidx.work.impl.WorkManagerImpl
import app.api.OrderApi
import app.basket2.BasketCoordinator
import app.di18.AppKoinStarter
import app.errors.ErrorQueue
import app.network.HttpClientFactory
import app.network2.LanguageProvider
import app.payment.PaymentOrderCoordinator
import app.repository.OrderRepository
import auth.AuthorizeClient
import basket.BasketRepository
import basket.api.BasketApi
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto
import com.valtalia.model_datasource.basket.ProductInBasketDto
import com.valtalia.model_datasource.order.createOrder.CreateOrderRequestDto
import io.ktor.client.HttpClient
import io.ktor.client.plugins.DefaultRequest
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import testing.ManifestProvidersTestRunner

/**
 * An order placed on the stub server shows on the order status screen's view model: the app's Koin
 * graph (AppKoinStarter's modules) loads the active order and OrderStatusViewModel maps it.
 * The graph's BasketRepository (di5's BasketRepositoryImpl) is not built yet: a bare stand-in fills
 * the payment session's slot, which this path never calls.
 * Runs on demand only (`-Dtest=PlacedOrderStatusCheck`) until the payment session resolves from the
 * listed modules: it still needs di19's appModule (PaymentMethodDataStore, the ORDER/TIP
 * PaymentStatusDataSource ...) and CacheModule's StorytellerDelegate2, both pending in AppKoinStarter.
 */
@RunWith(ManifestProvidersTestRunner::class)
class PlacedOrderStatusCheck {
    private val server = StubServer().start().also { System.setProperty("stubs.server", it.url) }

    @After
    fun stop() {
        GlobalContext.getOrNull()?.get<PaymentOrderCoordinator>()?.reset()
        stopKoin()
        WorkManagerImpl.setDelegate(null)
        System.clearProperty("stubs.server")
        server.stop()
    }

    private fun signedIn(): AuthorizeClient = runBlocking {
        val language = object : LanguageProvider { override fun getLanguageCode() = "pl" }
        val plain = HttpClientFactory.createHttpClient(ErrorQueue(), language, "1.0", "test", "shop.example")
        val token = Regex("\"token\":\"([^\"]+)\"").find(plain.post("api/users/anonymous").bodyAsText())!!.groupValues[1]
        val authorised = plain.config { install(DefaultRequest) { header("Authorization", "Bearer $token") } }
        object : AuthorizeClient {
            override fun client(): HttpClient = authorised
            override fun reset() = Unit
        }
    }

    private fun <T> bare(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    @Test
    fun thePlacedOrderShowsOnTheStatusScreen() = runBlocking {
        val client = signedIn()
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.loadModules(listOf(module { single { client }; single { bare(BasketRepository::class.java) } }), allowOverride = true)
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }
        val milk = server.catalogue.products.first()
        BasketApi(client, BasketCoordinator(bare(app.settings4.SettingsRepository::class.java)), logger)
            .addToBasket2(ProductInBasketDto(milk.ean, 1, BasketItemSourceInfoDto("Search", null)))
        val placed = koin.get<OrderApi>().createOrderExtended2(CreateOrderRequestDto(true, comment = null, picodiConsent = null, invoiceBuyerData = null))

        koin.get<OrderRepository>().loadActiveOrder()
        val viewModel = OrderStatusViewModel(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get())
        var waited = 0
        while (viewModel.uiState.value.dataLoadingState == DataLoadingState.LOADING && waited++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }

        val state = viewModel.uiState.value
        assertEquals(DataLoadingState.LOADED, state.dataLoadingState)
        assertEquals(placed.orderId, state.orderId)
        // a new order (the stub server's orders stay New) waits for its courier
        assertEquals(DeliveryState.Idle, state.deliveryState)
        assertEquals(1, state.products.size)
    }
}
