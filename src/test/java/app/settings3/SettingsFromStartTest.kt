/*
 * Signs in by SMS and launches MainActivity. It opens settings from the drawer, switches the
 * language from English to Polish, backs out to the drawer and opens the FAQ. The FAQ is rendered
 * in a WebView found by walking the window's view tree. Robolectric's WebView shadow records the
 * HTML loaded into it, and that HTML is compared with the Polish FAQ the stub server sends.
 */
package app.settings3

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.core.SupportedLanguage
import app.core.currentLanguage
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.click
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** The drawer's settings: the language chosen there goes to the server (`Culture`), whose FAQ (HTML) then comes in it. */
@RunWith(ManifestProvidersTestRunner::class)
// a tall screen: the drawer (a lazy list) composes its last entries
@Config(application = ValtaliaApplication::class, qualifiers = "w411dp-h1600dp")
@OptIn(ExperimentalTestApi::class)
class SettingsFromStartTest : WithAppStubBackend() {
    /**
     * A depth-first walk: a WebView yields itself, a ViewGroup yields its children's WebViews in
     * child order, and any other view yields an empty list. The walk stops at a WebView, so
     * nothing inside one is searched.
     */
    private fun webViews(v: View): List<WebView> =
        if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()

    @Test
    fun theChosenLanguageGivesTheFaq() = runEmptyComposeUiTest {
        val app = RuntimeEnvironment.getApplication()
        connectedPhone()
        signInBySms(GlobalContext.get())
        // An exact match on the merged tree, unlike substring lookups elsewhere.
        fun shown(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun page(): WebView? { var w: WebView? = null; scenario.onActivity { w = webViews(it.window.decorView).firstOrNull() }; return w }
            // The same path as the system back, so any registered back callbacks see it.
            fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") }
            click(app.getString(R.string.drawer_settings))
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.settings_title)) }
            click(app.getString(R.string.settings_language))
            // the phone speaks English; Polish is chosen
            waitUntil(timeoutMillis = 30_000) { shown("Polski") && currentLanguage() == SupportedLanguage.ENGLISH }
            click("Polski")
            waitUntil(timeoutMillis = 30_000) { currentLanguage() == SupportedLanguage.POLISH }
            // The first back leaves the language choice, the second leaves settings, which brings
            // back the screen showing the drawer's FAQ entry.
            back(); back()
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.drawer_faq)) }
            // the FAQ is the server's HTML in the language chosen (the `Culture` header)
            click(app.getString(R.string.drawer_faq))
            waitUntil(timeoutMillis = 30_000) { page() != null }
            // page() is called again and returns the first WebView in the tree.
            // lastLoadDataWithBaseURL holds only the most recent load, so a later reload would
            // replace the value compared here.
            assertEquals("<h2>Jak złożyć zamówienie?</h2><p>Dodaj produkty do koszyka i przejdź do kasy.</p>", shadowOf(page()).lastLoadDataWithBaseURL.data)
        }
    }
}
