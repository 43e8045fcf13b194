/*
 * Signs in over HTTP on the stub backend and starts Koin with the app module, a user API bound to
 * that token and a hand-built ProfileViewModel, then hosts ProfileScreen in a NavHost. One test
 * walks the screen step by step, alternating UI actions with polling loops that pump the main
 * looper, so each step depends on the server state and the form left by the one before. Fields are
 * addressed by their index among editable nodes: 0 is the first name, 1 the e-mail and 3 the
 * invoice company name.
 */
package app.profile

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isDisplayed
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.analytics.AnalyticsTracker
import app.destinations.ProfileScreen
import app.errorqueue.ErrorQueueRepository
import app.errors.ErrorQueue
import app.invoice.InvoiceRepository
import app.session.UpdateProfileUseCase
import auth.AuthRepository
import auth.ConfigRepository
import basket.BasketRepository
import callbacks.NoOpCallback
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ProfileRepository
import testing.appHttpClient
import testing.composeHost
import testing.fake
import testing.uninitialised
import testing.signedIn
import testing.userApiModule
import testing.WithStubBackend

/**
 * The profile screen shows the profile loaded from the server; a changed first name is saved there. An unfinished e-mail shows
 * the field's error; a new e-mail asks for an SMS code, a wrong one is refused by the server (the code sheet stays, the e-mail
 * unchanged), and the right one saves it.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>()

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun theLoadedProfileIsShownAndAChangedNameIsSaved() {
        // Signed in by SMS code on the stub backend.server.
        val token = runBlocking {
            val body = appHttpClient().post("api/users-sms/login") {
                contentType(ContentType.Application.Json)
                setBody("""{"phone":"+48500100200","code":"1234"}""")
            }.bodyAsText()
            // Pulls the token value out of the login response body; the !! fails the test if the
            // body holds no token.
            Regex("\"token\":\"([^\"]+)\"").find(body)!!.groupValues[1]
        }
        // The profile is written straight into the server's user for this token, and the sync
        // below picks it up.
        backend.server.userOf(token)!!.profile.putAll(mapOf("firstName" to "Anna", "email" to "anna@example.com"))
        val logger = object : NonFatalLogger { override fun logException(e: Exception) = Unit }
        // Asked for invoiceOrders or observeInvoiceData, this fake answers with a one-item flow of
        // null; any other member gets Unit.
        val invoices = fake<InvoiceRepository> { if (it == "invoiceOrders" || it == "observeInvoiceData") flowOf(null) else Unit }
        val koin = startKoin {
            modules(app.di26.AppModule.appModule, userApiModule(signedIn(token), logger), module {
                single<ErrorQueueRepository> { ErrorQueue() }
                single { NoOpCallback() }
                single<AnalyticsTracker> { fake { Unit } }
                viewModel {
                    // Built by hand: the fake that throws UnsupportedOperationException makes any
                    // call into it fail the test.
                    ProfileViewModel(
                        AuthRepository(get(), fake<BasketRepository> { Unit }, logger), ConfigRepository(get()),
                        fake { throw UnsupportedOperationException() }, get(), UpdateProfileUseCase(get()), invoices, uninitialised(), get(),
                    )
                }
            })
        }.koin
        // The repository is filled from the server before setContent, so the first composition can
        // already find Anna.
        runBlocking { koin.get<ProfileRepository>().sync() }
        compose.setContent {
            val navController = rememberNavController()
            // ProfileScreen is the start destination, so the screen opens at once without any
            // navigation.
            NavHost(navController, startDestination = ProfileScreen.route) { ProfileScreen.register(this, navController) }
        }
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Anna")).fetchSemanticsNodes().isNotEmpty() }

        // invoice details saved with only the company name filled in: the Save button does not keep spinning
        compose.onAllNodes(isToggleable())[0].performScrollTo().performClick()
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Save invoice details")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[3].performTextReplacement("Acme")
        compose.onNode(hasText("Save invoice details")).performScrollTo().performClick()
        // Scrolling the first scrollable container to Save and asserting that it is displayed
        // checks that the button shows its label again after the invoice save.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Save"))
        compose.onNode(hasText("Save")).assertIsDisplayed()
        // This returns to the first item, so the toggle clicked next, which has no scroll of its
        // own, is on screen.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToIndex(0)
        compose.onAllNodes(isToggleable())[0].performClick() // the invoice form closed again
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Save invoice details")).fetchSemanticsNodes().isEmpty() }

        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("Maria")
        compose.onNode(hasText("Save")).performScrollTo().performClick()
        var tries = 0
        // Pumps the looper and Compose until the server holds the new name, for at most 750 rounds
        // of at least 20 ms each, about 15 s in all. The assertions below then report a timeout as
        // a wrong value.
        while (backend.server.userOf(token)!!.profile["firstName"] != "Maria" && tries++ < 750) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertEquals("Maria", backend.server.userOf(token)!!.profile["firstName"])
        // The e-mail was not touched, so the save must leave it as it was.
        assertEquals("anna@example.com", backend.server.userOf(token)!!.profile["email"])

        // Polls the same way as above but never fails by itself, so callers assert afterwards.
        // With a predicate that stays false it makes exactly 100 passes, taking at least 2 s.
        fun idle(tries: Int = 750, until: () -> Boolean) {
            var n = 0
            while (!until() && n++ < tries) { shadowOf(Looper.getMainLooper()).idle(); compose.waitForIdle(); Thread.sleep(20) }
        }
        // the save's answer stored: the profile's flow hands it to the form, replacing what is typed before it lands
        idle { runBlocking { koin.get<ProfileRepository>().profileFlow().first()?.firstname } == "Maria" }
        // More than one editable node must exist, because index 1, the e-mail, is written next.
        compose.waitUntil(30_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > 1 } // the form back after the save
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("maria@")
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("Invalid email")).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("maria@example.com")
        compose.onNode(hasText("Save")).performScrollTo().performClick()
        // A changed e-mail is not saved directly: Save opens the SMS verification sheet, whose
        // code field is the last editable node.
        compose.waitUntil(30_000) { compose.onAllNodes(hasText("SMS verification")).fetchSemanticsNodes().isNotEmpty() }
        // a digit too many: the server refuses the code, the sheet stays open for another
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("1234567")
        compose.onNode(hasText("Confirm")).performClick()
        // the sheet is hidden while the code is sent, then shown again on the refusal
        idle(100) { false }
        compose.waitUntil(30_000) { compose.onNode(hasText("SMS verification")).isDisplayed() }
        // The refused code left the server's e-mail unchanged.
        assertEquals("anna@example.com", backend.server.userOf(token)!!.profile["email"])
        // 1234 is the same code the sign-in was accepted with, and the server takes it here too.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("1234")
        compose.onNode(hasText("Confirm")).performClick()
        idle { backend.server.userOf(token)!!.profile["email"] == "maria@example.com" }
        // idle does not fail on a timeout, so this assertion does.
        assertEquals("maria@example.com", backend.server.userOf(token)!!.profile["email"])
    }
}
