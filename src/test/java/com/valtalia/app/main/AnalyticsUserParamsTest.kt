package com.valtalia.app.main

import testing.onDashboard
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import app.analytics.Preferences
import com.valtalia.app.ValtaliaApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import profile.ProfileRepository
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.idleUntil

/**
 * The analytics user params: MainActivity's view model tracks the signed-in user's name as a
 * `set_user_params` event, which the analytics tracker keeps in the user params store (the Facebook events' `user_params`).
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class AnalyticsUserParamsTest : WithAppStubBackend() {
    @Test
    fun aSavedNameIsStoredWithTheUserParams() = runEmptyComposeUiTest {
        onDashboard { koin ->
            val profiles = koin.get<ProfileRepository>()
            runBlocking { profiles.updateProfile(profiles.profileFlow().first()!!.copy(firstname = "Anna", lastname = "Nowak")) }
            // the tracker runs on the main looper, which reading the store alone does not idle
            idleUntil { runBlocking { koin.get<Preferences>().getValue("name") } == "Anna Nowak" }
        }
    }
}
