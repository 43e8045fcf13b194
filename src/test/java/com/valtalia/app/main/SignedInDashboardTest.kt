package com.valtalia.app.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.session.LoginTokenInteractor
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.connectedPhone
import userdata.LoginCredentials
import userdata.PhoneNumber

/** A user signed in by SMS code goes from the splash screen to the home dashboard, which lists the categories the inventory sync fetched for the default dark store. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SignedInDashboardTest {
    companion object {
        // Crashlytics ends the JVM on an uncaught error when no default handler is set.
        private val before = Thread.getDefaultUncaughtExceptionHandler()
        // Started before the Application, whose start-up work builds the shop client.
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
    fun mainActivityTakesASignedInUserToTheDashboard() = runEmptyComposeUiTest {
        connectedPhone()
        runBlocking { GlobalContext.get().get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
