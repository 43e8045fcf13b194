package com.valtalia.app.main

import testing.onDashboard
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.token2.TokenRepository
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.AccountType
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import settings.SettingsEvent
import settings.SettingsViewModel
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** Logging out (the settings' confirmed logout) takes MainActivity from the dashboard to the onboarding and drops the user's session. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LogoutTest : WithAppStubBackend() {
    @Test
    fun loggingOutLeadsToTheOnboarding() = runEmptyComposeUiTest {
        onDashboard { koin ->
            // the settings' logout and its confirmation dialog, on the main thread as the settings screen sends them
            runOnIdle {
                val settings = koin.get<SettingsViewModel>()
                settings.onTriggerEvent(SettingsEvent.Logout)
                assertTrue(settings.uiState.value.openLogoutDialog)
                settings.onTriggerEvent(SettingsEvent.LogoutConfirmed)
            }

            val login = RuntimeEnvironment.getApplication().getString(R.string.all_login)
            // the dashboard (and its drawer) is left for the onboarding's first step
            waitUntil(timeoutMillis = 30_000) {
                onAllNodesWithText(login).fetchSemanticsNodes().isNotEmpty() && onAllNodesWithText("Dairy").fetchSemanticsNodes().isEmpty()
            }
            assertNotEquals(AccountType.STANDARD_ACCOUNT, runBlocking { koin.get<TokenRepository>().accountTypeFlow().first() })
        }
    }
}
