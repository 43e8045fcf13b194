package app.deals

import addresses.AddressesRepository
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import delivery.address.Address2
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.idleUntil
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.onDashboard
import testing.openDeals

/** The Deals tab lists the shop's deals; a deal's "See more" opens its detail (its end date, its products), whose add button puts a product in the basket. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class DealDetailFromStartTest : WithAppStubBackend() {
    @Test
    fun aDealsProductGoesInTheBasketFromItsDetail() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        val list = SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)
        onDashboard(before = { koin -> // a delivery address: an add without one opens the address dialog
            runBlocking { koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null)); koin.get<AddressesRepository>().sync() } // stored before the screens read it
        }) { koin ->
            openDeals()
            onNode(list).performScrollToNode(hasText(app.getString(R.string.see_more)))
            onAllNodes(hasText(app.getString(R.string.see_more)) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
            // the stub server's deal ends on 2027-01-31T23:59:59
            idleUntil { onAllNodesWithText(app.getString(R.string.deals_valid_until, "31.01.2027")).fetchSemanticsNodes().isNotEmpty() }
            onNode(list).performScrollToNode(hasText("Milk 2%", substring = true))
            // the milk card's add button: its last
            val add = onAllNodes(hasClickAction() and hasAnyAncestor(hasText("Milk 2%", substring = true))).fetchSemanticsNodes().last()
            onNode(SemanticsMatcher("#${add.id}") { it.id == add.id }).performSemanticsAction(SemanticsActions.OnClick)
            val user = backend.server.appUser(koin)
            idleUntil { user.basket.map { it.ean to it.quantity } == listOf("5900000000011" to 1) }
        }
    }
}
