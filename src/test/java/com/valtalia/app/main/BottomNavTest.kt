package com.valtalia.app.main

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.analytics3.Outcome
import app.analytics3.ProductInBasket
import app.core.PriceFormatter
import app.session.LoginTokenInteractor
import basket.BasketRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.connectedPhone
import userdata.LoginCredentials
import userdata.PhoneNumber

/** The bottom bar (here on the coupons screen, opened from the dashboard's drawer) shows the basket's price, and its basket tab opens the basket. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BottomNavTest {
    companion object {
        // Crashlytics ends the JVM on an uncaught error when no default handler is set.
        private val before = Thread.getDefaultUncaughtExceptionHandler()
        private lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun start() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            backend = StubBackend()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            backend.stop()
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun theBasketTabOpensTheBasketAndShowsItsPrice() = runEmptyComposeUiTest {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        runBlocking { koin.get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
            // a litre of milk (3.99) in the basket, as the product list's add button puts it there
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }

            // the drawer's coupons entry opens a screen with the bottom bar
            onNode(hasText(app.getString(R.string.drawer_coupons)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // the badge shows the basket's total (the milk and the delivery fee) as the basket repository holds it
            val price = app.getString(R.string.all_pln_currency, PriceFormatter.stripZeroDecimals(PriceFormatter.formatPrice(koin.get<BasketRepository>().getBasketTotal())))
            waitUntil(timeoutMillis = 20_000) {
                onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty() && onAllNodesWithText(price, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
            }

            val basket = app.getString(R.string.bottom_nav_basket)
            onNode(hasText(basket) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
            // the basket screen: its title joins the tab's label
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(basket, useUnmergedTree = true).fetchSemanticsNodes().size == 2 }
        }
    }
}
