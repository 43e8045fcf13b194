package com.valtalia.app.main

import testing.onDashboard
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** Filling the basket past the free delivery threshold (100 zł, the stub server's first stage) shows the promo bar's reached snackbar. */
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
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(reached, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
