package com.valtalia.app.main

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.session.LoginTokenInteractor
import app.token2.TokenRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.AccountType
import org.junit.AfterClass
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.SettingsEvent
import settings.SettingsViewModel
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import testing.connectedPhone
import userdata.LoginCredentials
import userdata.PhoneNumber

/** Logging out (the settings' confirmed logout) takes MainActivity from the dashboard to the onboarding and drops the user's session. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LogoutTest {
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
    fun loggingOutLeadsToTheOnboarding() = runEmptyComposeUiTest {
        connectedPhone()
        val koin = GlobalContext.get()
        runBlocking { koin.get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }

            // the settings' confirmed logout, on the main thread as the settings screen sends it
            runOnIdle { koin.get<SettingsViewModel>().onTriggerEvent(SettingsEvent.LogoutConfirmed) }

            val login = RuntimeEnvironment.getApplication().getString(R.string.all_login)
            // the dashboard (and its drawer) is left for the onboarding's first step
            waitUntil(timeoutMillis = 20_000) {
                onAllNodesWithText(login).fetchSemanticsNodes().isNotEmpty() && onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty()
            }
            assertNotEquals(AccountType.STANDARD_ACCOUNT, runBlocking { koin.get<TokenRepository>().accountTypeFlow().first() })
        }
    }
}
