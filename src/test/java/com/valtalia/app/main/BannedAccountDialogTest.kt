package com.valtalia.app.main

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
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.onDashboard
import testing.text

/** The server blocks the signed-in account: the next basket it sends says so, and MainActivity shows the blocked-account dialog. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class BannedAccountDialogTest : WithAppStubBackend() {
    @Test
    fun aBlockedAccountIsToldSo() = runEmptyComposeUiTest {
        onDashboard { koin ->
            backend.server.appUser(koin).banned = true
            // a litre of milk, as the product list's add button puts it there: the basket comes back from the server
            runBlocking { koin.get<BasketRepository>().addProductAndRefresh(ProductInBasket("5900000000011", 0, 1, Outcome.Idle)) }
            waitUntil(timeoutMillis = 30_000) {
                onAllNodesWithText(text(R.string.banned_account_dialog_title)).fetchSemanticsNodes().isNotEmpty() &&
                    onAllNodesWithText(text(R.string.banned_account_description)).fetchSemanticsNodes().isNotEmpty()
            }
        }
    }
}
