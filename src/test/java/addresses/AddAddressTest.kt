/*
 * Runs the add-address flow end to end in Robolectric against a signed-in stub user. The test
 * builds its own Koin graph and creates both view models by hand, wiring them to one shared
 * addresses repository. A Compose state flag then switches the screen from the add-address content
 * to the address list. Each step polls the view models' state while driving the main looper, so
 * their asynchronous search, save and load can finish.
 */
package addresses

import address.picker.AddAddressStep
import address.picker.AddAddressViewModel
import addresses2.AddressesCache
import addresses2.AddressesMapper
import addresses2.AddressesSync
import addresses2.AddressesValidator
import addresses2.DefaultAddressesStore
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.addresses.AddressListContent
import app.analytics.AnalyticsTracker
import app.area.GeoPoint
import app.config.ConfigBean
import app.data.BasketAddressSyncer
import app.data.BasketSyncRunner
import app.destinations.AddAddressDestination.AddressType
import app.destinations.AddAddressContent
import app.errorqueue.ErrorQueueRepository
import app.errors.ErrorQueue
import app.places.PlacesHelper
import basket.BasketRepository
import com.valtalia.app.R
import location.ClearLocationUseCase
import location.FetchLocationUseCase
import logging.NonFatalLogger
import org.koin.core.context.startKoin
import crashlytics.CrashlyticsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import testing.ManifestProvidersTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.places.LocalPlacesClient
import testing.composeHost
import testing.fake
import testing.signedIn
import testing.userApiModule
import testing.WithStubBackend

/**
 * Adding an address: the user types a street, picks the suggestion, fills the flat number on the
 * details step and saves; the address list then shows the new address (street, number/flat) from the backend.server.
 */
@RunWith(ManifestProvidersTestRunner::class)
class AddAddressTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    /**
     * Polls what() and idles the main looper between polls, so that posted work and debounces can
     * run. There are at most 300 tries of 20 ms sleep, which is about 6 s plus idle time. On
     * timeout it does not fail; it just falls through, and the next assertion reports the problem.
     */
    private fun waitFor(what: () -> Boolean) {
        var tries = 0
        // The post-increment lets tries 0 to 299 pass the check, giving 300 iterations at most.
        // Because what() is checked first, a condition that is already true costs no wait.
        while (!what() && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        compose.waitForIdle()
    }

    @Test
    fun anAddressPickedFromSearchAndSavedIsListed() {
        // Exceptions reported through this logger are dropped, so they do not fail the test.
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        // The Places search logs through the app's Crashlytics logger, taken from the started Koin.
        startKoin { modules(module { single { CrashlyticsLogger(FirebaseCrashlytics.getInstance()) } }) }
        // koinApplication creates a separate Koin that is not registered globally. Everything
        // taken from koin below comes from this graph, while the Crashlytics logger above lives in
        // the global one.
        val koin = koinApplication {
            modules(di2.AppModules.appModule, userApiModule(signedIn(), logger), module {
                single<ErrorQueueRepository> { ErrorQueue() }
                single<AnalyticsTracker> { fake { Unit } }
            })
        }.koin
        // This one repository is shared by the add-address view model and the list view model,
        // which is how the list sees the address the add screen saved.
        val repository = koin.get<AddressesRepository>()
        // The device stands in Warsaw; no delivery area is drawn.
        val location = fake<ConfigBean> { if (it == "getDeviceLocation") GeoPoint(52.23f, 21.01f) else emptyList<Any>() }
        // The suggestions come from the local Places client set here, not from a client built at
        // app start.
        val places = PlacesHelper(logger).also { it.placesClient = LocalPlacesClient.create() }
        // The arguments are positional, so their order must match the view model's constructor.
        val viewModel = AddAddressViewModel(
            AddressType.SEARCH, null, null, places, ClearLocationUseCase(location), location,
            DefaultAddressesStore(repository), AddressesCache(repository), AddressesSync(repository),
            koin.get(), BasketSyncRunner(fake { Unit }), FetchLocationUseCase(location),
        )
        val list = AddressesListViewModel(
            AddressesMapper(repository), BasketAddressSyncer(fake<BasketRepository> { Unit }, repository),
            AddressesValidator(repository), koin.get(), koin.get(),
        )
        // saved is Compose state: when navigationClicks sets it, the content below recomposes into
        // the address list.
        var saved by mutableStateOf(false)
        // Leaving the add-address screen shows the address list, as going back does in the app.
        compose.setContent {
            // The list state is read during composition, so each later emission of the list view
            // model redraws it.
            if (saved) AddressListContent(list.state.value, {}, list::onTriggerEvent, list::onSendAddAddress)
            else AddAddressContent(viewModel, navigationClicks = { saved = true })
        }

        // The query is typed without the Polish letter, yet the suggestion clicked next is spelled
        // "Marszałkowska". This shows the shown text comes from the Places answer and is not an
        // echo of the input.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Marszalkowska 10")
        waitFor { viewModel.state.value.searchState.queryResult.isNotEmpty() }
        compose.onNodeWithText("Marszałkowska 10").performClick()
        waitFor { viewModel.state.value.stateType == AddAddressStep.DETAILS }
        // On the details step, the first editable field is the flat number. It later appears as
        // the "/5" in "Marszałkowska 10/5".
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("5")
        // The save button can sit below the visible area, so it is scrolled into view before the
        // click.
        compose.onNodeWithText(compose.activity.getString(R.string.addresses_list_save_address)).performScrollTo().performClick()
        waitFor { saved }
        // The list's addresses stay null until it has loaded, and == true treats null as not
        // loaded yet.
        waitFor { list.state.value.addresses?.isNotEmpty() == true }
        compose.onNodeWithText("Marszałkowska 10/5").assertIsDisplayed()
        // onFirst is used because the city and postal code line can appear in more than one node.
        compose.onAllNodesWithText("Warszawa, 00-590").onFirst().assertIsDisplayed()
    }
}
