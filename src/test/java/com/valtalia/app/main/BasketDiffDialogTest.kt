package com.valtalia.app.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.data.BasketAddressSyncer
import app.token2.TokenRepository
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.Address
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** Moving the basket to an address another dark store serves, where its milk is sold out, shows the basket-changed dialog listing the milk; its button closes it. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BasketDiffDialogTest : WithAppStubBackend() {
    @Test
    fun aBasketMovedToAnotherDarkStoreListsWhatItLacks() = runEmptyComposeUiTest {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        signInBySms(koin)
        // the user's addresses on the server: one in Warsaw (the central dark store), one in Kraków (another dark store)
        val user = backend.server.userOf(runBlocking { koin.get<TokenRepository>().tokenFlow().first()!!.token })!!
        val (warsaw, krakow) = listOf(52.23 to 21.01, 50.06 to 19.94).map { (lat, lng) ->
            Address(backend.server.shop.nextId(), "Rynek", "1", null, null, lat, lng, null, null, null, null).also { user.addresses += it }
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            // the address list's choice moves the basket (BasketAddressSyncer); the milk goes into the Warsaw basket
            val syncer = koin.get<BasketAddressSyncer>()
            runBlocking {
                syncer.syncBasket(warsaw.id)
                koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 2, Outcome.Idle))
            }
            backend.server.shop.stock["5900000000011"] = 0
            runBlocking { syncer.syncBasket(krakow.id) }

            val title = app.getString(R.string.basket_items_diff_dialog_title)
            waitUntil(timeoutMillis = 20_000) {
                onAllNodesWithText(title).fetchSemanticsNodes().isNotEmpty() && onAllNodesWithText("Milk 2%").fetchSemanticsNodes().isNotEmpty()
            }
            onNodeWithText(app.getString(R.string.all_continue_shopping)).performClick()
            waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(title).fetchSemanticsNodes().isEmpty() }
        }
    }
}
