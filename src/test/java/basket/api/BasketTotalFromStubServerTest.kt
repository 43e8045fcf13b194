package basket.api

import testing.signedIn
import testing.WithStubBackend
import app.basket2.BasketCoordinator
import com.valtalia.model_datasource.basket.BasketItemSourceInfoDto
import com.valtalia.model_datasource.basket.ProductInBasketDto
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServer

/** The basket total the replacement server computes, read by the app's BasketApi as products come and go. */
@RunWith(RobolectricTestRunner::class)
class BasketTotalFromStubServerTest : WithStubBackend() {
    private val logger = object : NonFatalLogger { override fun logException(e: Exception) = throw e }

    @Test
    fun theItemTotalFollowsWhatIsAddedAndRemoved() = runBlocking {
        val settings = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(app.settings4.SettingsRepository::class.java)) { _, _, _ -> null }
        val api = BasketApi(signedIn(), BasketCoordinator(settings as app.settings4.SettingsRepository), logger)
        val (milk, bread) = backend.server.catalogue.products.take(2)
        fun line(ean: String, quantity: Int) = ProductInBasketDto(ean, quantity, BasketItemSourceInfoDto("Search", null))

        api.addToBasket2(line(milk.ean, 2))
        val both = api.addToBasket2(line(bread.ean, 1))!!
        assertEquals((2 * milk.price + bread.price).toFloat(), both.itemTotal, 0.001f)

        val less = api.removeFromBasket2(line(milk.ean, 1), 0)!!
        assertEquals((milk.price + bread.price).toFloat(), less.itemTotal, 0.001f)
    }
}
