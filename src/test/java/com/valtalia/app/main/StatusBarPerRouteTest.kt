/*
 * Checks that each route sets its own status bar. bar() reads four values and compares them as one
 * list: the current route with anything after '/' cut off, the status bar colour, the
 * light-status-bar appearance flag, and the window's private decor-fits flag, read by reflection.
 * Values are taken on the onboarding's first step, then again after Log in leads to a screen with
 * a text field. The test waits for idle before each read, so the route's window settings have been
 * applied.
 */
package com.valtalia.app.main

import android.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.core.view.WindowInsetsControllerCompat
import androidx.test.core.app.ActivityScenario
import app.authorization.navigation.PhoneNumberInputDestination
import app.destinations.OnboardingFirstStepDestination
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appNavController
import testing.click
import testing.connectedPhone
import testing.text

/**
 * The status bar follows the route shown: the onboarding's first step draws edge to edge under a transparent bar with
 * light icons; the phone number step (its Log in) fits the system windows, under a transparent bar with dark icons.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class StatusBarPerRouteTest : WithAppStubBackend() {
    @Test
    fun theOnboardingAndThePhoneStepSetTheirOwnStatusBar() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // route, bar colour, dark icons, fits the system windows
            fun bar(): List<Any?> {
                // The values are set inside onActivity and returned afterwards, because the block
                // cannot return them itself.
                var shown: List<Any?> = emptyList()
                scenario.onActivity {
                    val window = it.window
                    // substringBefore('/') drops route arguments, so "a/b" compares as "a"; a
                    // route with no '/' stays whole, and a missing destination gives null.
                    shown = listOf(it.appNavController().currentDestination?.route?.substringBefore('/'), window.statusBarColor,
                        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars,
                        ReflectionHelpers.getField<Boolean>(window, "mDecorFitsSystemWindows"))
                }
                return shown
            }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() }
            // The login text can show before the route's status bar settings are applied; idling
            // lets that work finish before bar() reads them.
            waitForIdle()
            // false and false here mean light icons and content drawn edge to edge.
            assertEquals(listOf(OnboardingFirstStepDestination.ROUTE_NAME, Color.TRANSPARENT, false, false), bar())

            click(text(R.string.all_login))
            // The phone step is recognised by any node that accepts text input, rather than by a
            // particular label.
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            waitForIdle()
            // On the phone step both flags turn true: dark icons, and the window fits the system
            // windows.
            assertEquals(listOf(PhoneNumberInputDestination.routeName, Color.TRANSPARENT, true, true), bar())
        }
    }
}
