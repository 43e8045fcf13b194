package app.order3

import testing.signedIn
import testing.WithStubBackend
import app.api.OrderApi
import app.basket2.BasketCoordinator
import app.di19.featureModule
import basket.api.BasketApi
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto
import com.valtalia.model_datasource.basket.ProductInBasketDto
import com.valtalia.model_datasource.order.createOrder.CreateOrderRequestDto
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import order.OrdersResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

/** Issue 12's done-criterion: an order placed from the basket shows in the orders list, through the order module's OrderApi and OrderPager. */
@RunWith(RobolectricTestRunner::class)
class OrderFromBasketTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    @Test
    fun anOrderPlacedFromTheBasketAppearsInTheOrdersList() = runBlocking {
        val client = signedIn()
        val koin = koinApplication { modules(featureModule, module { single { client }; single<NonFatalLogger> { this@OrderFromBasketTest.logger } }) }.koin
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.settings4.SettingsRepository::class.java)) { _, _, _ -> null }
        val milk = backend.server.catalogue.products.first()
        BasketApi(client, BasketCoordinator(settings as app.settings4.SettingsRepository), logger)
            .addToBasket2(ProductInBasketDto(milk.ean, 2, BasketItemSourceInfoDto("Search", null)))

        val placed = koin.get<OrderApi>().createOrderExtended2(CreateOrderRequestDto(true, comment = null, picodiConsent = null, invoiceBuyerData = null))
        val pager = koin.get<OrderPager>()
        pager.loadNextPage()

        val orders = (pager.state.value as OrdersResult.OrdersSuccess).orders
        assertEquals(listOf(placed.orderId), orders.map { it.id })
        assertEquals(listOf(milk.title to 2), orders[0].items!!.map { it.name to it.quantity })
    }
}
