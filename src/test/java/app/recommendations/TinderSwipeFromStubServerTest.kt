package app.recommendations

import testing.appUser
import addresses.AddressesRepository
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTouchInput
import androidx.navigation.compose.rememberNavController
import app.di18.AppKoinStarter
import app.session2.BasketDataSynchronizer
import app.tinder.ui.RecommendationsTinderScreen
import delivery.address.Address2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.WithStubBackend
import testing.text
import com.valtalia.app.R
import stubs.server.Address

/** The recommendations cards, with the view model of AppKoinStarter's graph: a swipe left skips the top card, a swipe right puts the next one in the basket; each is marked seen on the server and the card below comes up. With an address no dark store delivers to, the server refuses the cards and the screen asks for another address. */
@RunWith(ManifestProvidersTestRunner::class)
class TinderSwipeFromStubServerTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    private fun settle(done: () -> Boolean) {
        var tries = 0
        while (!done() && tries++ < 300) {
            compose.mainClock.advanceTimeBy(100)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    // A finger drags the card [dx] sideways in steps, as the card follows it frame by frame.
    private fun drag(title: String, dx: Float) {
        compose.onNodeWithText(title).performTouchInput { down(center) }
        repeat(10) {
            compose.onNodeWithText(title).performTouchInput { moveBy(Offset(dx / 10, 0f)) }
            compose.mainClock.advanceTimeBy(50)
        }
        compose.onNodeWithText(title).performTouchInput { up() }
    }

    @Test
    fun swipesSkipAndLikeAndTheNextCardComesUp() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.get<BasketDataSynchronizer>() // as at start: it picks the dark store
        val addresses = koin.get<AddressesRepository>() // a liked product goes to this address's basket
        runBlocking {
            addresses.createAddress(Address2(0, "Marszalkowska", "10", "Warszawa", null, null, 52.23f, 21.01f, "00-001",
                null, null, null, false, null, false, false, null))
            addresses.sync()
        }
        val user = backend.server.appUser(koin)
        val viewModel = koin.get<TinderViewModel>() // as RecommendationsDestination's koinViewModel
        compose.mainClock.autoAdvance = false
        compose.setContent {
            RecommendationsTinderScreen(viewModel.state.value, viewModel::onTriggerEvent, false, viewModel.events, rememberNavController()) {}
        }
        settle { viewModel.state.value.tinderProductList.orEmpty().size > 2 }
        val cards = viewModel.state.value.tinderProductList!!
        val (liked, skipped) = cards.takeLast(2).map { it.title to it.ean } // the last card lies on top
        settle { compose.onAllNodes(hasText(skipped.first)).fetchSemanticsNodes().isNotEmpty() }

        drag(skipped.first, -600f)
        settle { skipped.second in user.seenSuggestions }
        compose.onNodeWithText(skipped.first).assertDoesNotExist()
        compose.onNodeWithText(liked.first).assertExists()

        drag(liked.first, 600f)
        settle { liked.second in user.seenSuggestions && user.basket.any { it.ean == liked.second } }
        compose.onNodeWithText(liked.first).assertDoesNotExist()
        compose.onNodeWithText(cards[cards.size - 3].title).assertExists()
    }

    @Test
    fun anAddressNoStoreDeliversToAsksForAnother() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        runBlocking { koin.get<AddressesRepository>().sync() } // the first call signs the new user in
        backend.server.appUser(koin).addresses +=
            Address(backend.server.shop.nextId(), "Dluga", "1", "Gdansk", "80-827", 54.35, 18.65, null, null, null, null, true)
        val viewModel = koin.get<TinderViewModel>()
        compose.mainClock.autoAdvance = false
        compose.setContent {
            RecommendationsTinderScreen(viewModel.state.value, viewModel::onTriggerEvent, false, viewModel.events, rememberNavController()) {}
        }
        settle { compose.onAllNodes(hasText(text(R.string.coupon_screen_enter_address_title))).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(emptyList<Any>(), viewModel.state.value.tinderProductList)
    }
}
