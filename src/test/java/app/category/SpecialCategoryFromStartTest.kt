package app.category

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** A special category's link (hidden-category/{id}) opens it over the dashboard: the stub server's "For breakfast" with its products, and not the others. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, qualifiers = "w360dp-h1400dp") // tall enough for both rows of its products
@OptIn(ExperimentalTestApi::class)
class SpecialCategoryFromStartTest : WithAppStubBackend() {
    @Test
    fun aSpecialCategorysLinkOpensItWithItsProducts() = runEmptyComposeUiTest {
        connectedPhone()
        signInBySms()
        val category = backend.server.catalogue.specialCategories.first()
        val products = backend.server.catalogue.products
        fun shown(text: String) = onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") } // the dashboard, with the inventory synced
            val link = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("deeplink_url", "https://www.app.example/hidden-category/${category.id}")
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link) }
            waitUntil(timeoutMillis = 30_000) {
                shown(category.name) && products.all { (it.ean in category.eans) == shown(it.title) } // milk, butter, bread, bananas; no juice or beer
            }
        }
    }
}
