package app.search

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import addresses.AddressesRepository
import app.token2.TokenRepository
import delivery.address.Address2
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.click
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** The search tab: a typed query is searched once typing pauses and kept as a recent search; a product not found can be suggested. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SearchFromStartTest : WithAppStubBackend() {
    @Test
    fun aQueryIsSearchedAndKeptAsARecentSearch() = runEmptyComposeUiTest {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        val koin = GlobalContext.get()
        runBlocking {
            signInBySms(koin)
            // a delivery address: its dark store is the one searched
            koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null))
            koin.get<AddressesRepository>().sync() // stored before the screens read it (see CheckoutOrderTest's checkout())
        }
        // the search's debounce runs on the main looper's clock
        fun shown(text: String): Boolean {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            return onAllNodesWithText(text, substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") }
            // the drawer's coupons screen has the bottom bar, whose search tab opens the search screen
            click(app.getString(R.string.drawer_coupons))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasText(app.getString(R.string.bottom_nav_search)) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
            click(app.getString(R.string.bottom_nav_search))
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.search_hint)) && !shown(app.getString(R.string.coupons_search_hint)) }

            onAllNodes(hasSetTextAction())[0].performTextReplacement("milk")
            val found = app.getString(R.string.search_results, 0).substringBefore("0") // the results' header
            waitUntil(timeoutMillis = 30_000) { shown(found) }
            // an emptied field shows the query among the recent searches
            onAllNodes(hasSetTextAction())[0].performTextReplacement("")
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.serach_recent_searches)) && shown("milk") }
            // a query with no results offers to suggest the product: the dialog sends it, trimmed, and closes
            onAllNodes(hasSetTextAction())[0].performTextReplacement("zzqx")
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.search_cant_find_result_text, "zzqx")) }
            click(app.getString(R.string.search_suggest_a_product_btn))
            val field = hasSetTextAction() and hasAnyAncestor(isDialog())
            waitUntil(timeoutMillis = 30_000) { onAllNodes(field).fetchSemanticsNodes().isNotEmpty() }
            onNode(field).performTextReplacement(" Oat milk ")
            click(app.getString(R.string.all_submit_btn))
            val user = backend.server.userOf(runBlocking { koin.get<TokenRepository>().getValidToken() }!!.token)!!
            waitUntil(timeoutMillis = 30_000) { onAllNodes(field).fetchSemanticsNodes().isEmpty() && user.events.any { it.contains("\"recommendation\":\"Oat milk\"") } }
        }
    }
}
