package app.recommendations

import addresses.AddressesRepository
import android.os.Looper
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.runEmptyComposeUiTest
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import delivery.address.Address2
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appUser
import testing.click
import testing.onDashboard
import testing.text

/** The drawer's recommendations entry opens the swipe cards in the running app; the top card swiped left is marked seen on the server. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class RecommendationsFromDrawerTest : WithAppStubBackend() {
    @Test
    fun theDrawerOpensTheCardsAndASwipeSkipsTheTopOne() = runEmptyComposeUiTest {
        onDashboard(before = { koin -> // a delivery address: the cards are the products its dark store has
            runBlocking { koin.get<AddressesRepository>().createAddress(Address2(0, "Prosta", "1", "Warszawa", "2", null, 52.23f, 21.0f, "00-850", null, null, null, true, null, true, false, null)); koin.get<AddressesRepository>().sync() }
        }) { koin ->
            val entry = text(R.string.tinder_right_menu) // the one entry of that name: not the bottom bar's Basket
            onAllNodes(hasText(entry) and hasClickAction()).assertCountEquals(1)
            click(entry)
            // a card of the server's suggestions (its last lies on top)
            val top = backend.server.catalogue.products.last { (backend.server.shop.stock[it.ean] ?: 0) > 0 }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(top.title).fetchSemanticsNodes().isNotEmpty() }
            // a finger drags the top card left, as the card follows it
            onAllNodesWithText(top.title)[0].performTouchInput { down(center) }
            repeat(10) {
                onAllNodesWithText(top.title)[0].performTouchInput { moveBy(Offset(-60f, 0f)) }
                mainClock.advanceTimeBy(50)
            }
            onAllNodesWithText(top.title)[0].performTouchInput { up() }
            val user = backend.server.appUser(koin)
            // (the card's swipe is reported through the main looper's clock)
            waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); user.seenSuggestions.isNotEmpty() }
            val seen = backend.server.catalogue.products.single { it.ean in user.seenSuggestions }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(seen.title).fetchSemanticsNodes().isEmpty() }
        }
    }
}
