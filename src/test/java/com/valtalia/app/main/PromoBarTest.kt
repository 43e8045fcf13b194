package com.valtalia.app.main

import testing.onDashboard
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.core.PriceFormatter
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/**
 * Filling the basket past the free delivery threshold (100 zł, the stub server's first stage) shows the promo bar's reached
 * snackbar; past the first coupon threshold (150 zł) its coupon's, the coupon's value coming off the total; past the last
 * (250 zł) the gift's, the gift coming into the basket.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class PromoBarTest : WithAppStubBackend() {
    @Test
    fun passingFreeDeliveryShowsItsSnackbar() = runEmptyComposeUiTest {
        val reached = RuntimeEnvironment.getApplication().getString(R.string.promo_bar_free_delivery)
        onDashboard { koin ->
            val basket = koin.get<BasketRepository>()
            // a litre of milk (3.99), then 25 more (103.74 in all), as the product list's add button puts them there
            runBlocking { basket.addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            waitForIdle()
            assert(onAllNodesWithText(reached, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
            runBlocking { basket.addProductAndRefresh(ProductInBasket("5900000000011", 0, 25, Outcome.Idle)) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(reached, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            // 7 butters (156.17 in all): the 15 zł coupon comes off the total (with the 0.50 paper bag)
            val coupon = RuntimeEnvironment.getApplication().getString(R.string.promo_bar_free_coupon_reached, PriceFormatter.formatPrice(15f))
            runBlocking { basket.addProductAndRefresh(ProductInBasket("5900000000028", 0, 7, Outcome.Idle)) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(coupon, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(141.67f, basket.getBasketTotal()!!, 0.001f)
            // 14 bananas (254.03): the gift, a loaf of bread, is in the basket for free
            val gift = RuntimeEnvironment.getApplication().getString(R.string.cart_reduce_delivery_fee_gift_received)
            runBlocking { basket.addProductAndRefresh(ProductInBasket("5900000000042", 0, 14, Outcome.Idle)) }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(gift, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
            assertTrue(runBlocking { basket.observeBasket().first() }!!.items!!.any { it.isFreebie && it.ean == "5900000000035" && it.price == 0f })
        }
    }
}
