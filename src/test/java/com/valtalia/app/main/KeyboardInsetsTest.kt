package com.valtalia.app.main

import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click
import testing.connectedPhone
import testing.text

/**
 * The keyboard's inset (MainActivity resizes for it): the onboarding, drawn edge to edge, pads its content by it, so
 * Log in moves above the keyboard, and back down when it hides; the phone number step fits the system windows, whose
 * fitting takes the inset, so its content is not padded a second time.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class KeyboardInsetsTest : WithAppStubBackend() {
    @Test
    fun theKeyboardPushesTheEdgeToEdgeContentUpOnce() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            // shows a keyboard [height] px tall (0: hides it); the content's bottom padding and Log in's bottom
            fun keyboard(height: Int): List<Int> {
                var padding = -1
                scenario.onActivity {
                    val ime = WindowInsetsCompat.Type.ime()
                    ViewCompat.dispatchApplyWindowInsets(it.window.decorView,
                        WindowInsetsCompat.Builder().setInsets(ime, Insets.of(0, 0, 0, height)).setVisible(ime, height > 0).build())
                    padding = it.findViewById<View>(android.R.id.content)!!.paddingBottom
                }
                waitForIdle()
                return listOf(padding, onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes()[0].boundsInRoot.bottom.toInt())
            }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.all_login)).fetchSemanticsNodes().isNotEmpty() }
            waitForIdle()
            val (_, bottom) = keyboard(0)
            assertEquals(listOf(300, bottom - 300), keyboard(300))
            assertEquals(listOf(0, bottom), keyboard(0))

            click(text(R.string.all_login))
            waitUntil(timeoutMillis = 30_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            waitForIdle()
            assertEquals(0, keyboard(300)[0])
        }
    }
}
