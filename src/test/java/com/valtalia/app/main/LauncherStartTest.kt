/*
 * Starts the app through the package manager's launch intent, then checks that the navigation
 * graph begins at the splash and that, once the splash is done, the new user ends up on the
 * onboarding's first step.
 */
package com.valtalia.app.main

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.destinations.OnboardingFirstStepDestination
import app.destinations.SplashDestination
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appNavController
import testing.text

/** As a phone starts the app (README's start command too): the manifest's launcher activity opens on the splash, which leads a new user to the onboarding. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LauncherStartTest : WithAppStubBackend() {
    @Test
    fun theLauncherActivityOpensOnTheSplashThenTheOnboarding() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        // The intent is resolved from the manifest's launcher entry rather than naming
        // MainActivity, so the test also fails if that entry points elsewhere; the scenario is
        // typed as a plain Activity.
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
            scenario.onActivity { assertEquals(SplashDestination.TITLE, (it as ComponentActivity).appNavController().graph.startDestinationRoute) }
            // The Log in text marks the onboarding's first screen, reached only after the splash
            // has moved on.
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() }
            // Checked after the wait, so the current route is the onboarding's first step and no
            // longer the splash.
            scenario.onActivity { assertEquals(OnboardingFirstStepDestination.route, (it as ComponentActivity).appNavController().currentDestination?.route) }
        }
    }
}
