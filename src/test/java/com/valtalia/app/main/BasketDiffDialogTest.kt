package com.valtalia.app.main

import testing.onDashboard
import testing.appUser
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.data.BasketAddressSyncer
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.Address
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** Moving the basket to an address another dark store serves, where its milk is sold out, shows the basket-changed dialog listing the milk; its button closes it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketDiffDialogTest : WithAppStubBackend() {
    @Test
    fun aBasketMovedToAnotherDarkStoreListsWhatItLacks() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        lateinit var addresses: List<Address>
        onDashboard(before = { koin -> // the user's addresses on the server: one in Warsaw (the central dark store), one in Kraków (another dark store)
            addresses = listOf(52.23 to 21.01, 50.06 to 19.94).map { (lat, lng) ->
                Address(backend.server.shop.nextId(), "Rynek", "1", null, null, lat, lng, null, null, null, null).also { backend.server.appUser(koin).addresses += it }
            }
        }) { koin ->
            val (warsaw, krakow) = addresses
            // the address list's choice moves the basket (BasketAddressSyncer); the milk goes into the Warsaw basket
            val syncer = koin.get<BasketAddressSyncer>()
            runBlocking {
                syncer.syncBasket(warsaw.id)
                koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 2, Outcome.Idle))
            }
            backend.server.shop.stock["5900000000011"] = 0
            runBlocking { syncer.syncBasket(krakow.id) }

            val title = app.getString(R.string.basket_items_diff_dialog_title)
            waitUntil(timeoutMillis = 30_000) {
                onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() && onAllNodesWithText("Milk 2%").fetchSemanticsNodes().isNotEmpty()
            }
            onNodeWithText(app.getString(R.string.all_continue_shopping)).performClick()
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
        }
    }
}
