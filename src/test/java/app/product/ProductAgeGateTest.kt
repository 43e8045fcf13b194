package app.product

import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import agecheck.AgeVerificationDataSource
import androidx.compose.ui.test.AndroidComposeUiTestEnvironment
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import app.actions.DismissAction
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import io.AgeVerificationRepository
import java.time.Duration
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/**
 * The product screen of an adult-only product (the stub server's lager) asks the age question, and asks again when
 * opened after a decline; once the age is confirmed the screen stays, with the also-bought row (products of its
 * category: orange juice) and the suggested row (the shop's suggested products: bread).
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, qualifiers = "w360dp-h1400dp") // tall enough for the rows under the product
@OptIn(ExperimentalTestApi::class)
class ProductAgeGateTest : WithAppStubBackend() {
    // Effects run on a standard test dispatcher, on the test's main thread as the app's own run on its main thread. Under
    // runEmptyComposeUiTest's unconfined one, the age sheet's collector ran on the app's Default worker that asked, and
    // the dialog's state written there was now and then never recomposed.
    @Test
    fun anAdultOnlyProductAsksTheAgeQuestion() = AndroidComposeUiTestEnvironment<ComponentActivity>(StandardTestDispatcher()) { null }.runTest {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        signInBySms()
        fun shown(text: String): Boolean { // the product's state comes through a debounce, which runs on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            return onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        fun link() = Intent(app, MainActivity::class.java).putExtra("deeplink_url", "https://www.app.example/product/5900000000066") // the app clears a handled link's extras
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") } // the dashboard, with the inventory synced
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link()) }
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.age_verification_dialog_title)) && shown("Lager beer") }
            onNodeWithText(app.getString(R.string.all_btn_not_confirm)).performClick() // declined: the dialog closes, the requester is freed
            waitUntil(timeoutMillis = 30_000) { !shown(app.getString(R.string.age_verification_dialog_title)) && !GlobalContext.get().get<AgeVerificationDataSource>().isLoading }
            scenario.onActivity { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(it, link()) } // a second age check in the same run
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.age_verification_dialog_title)) && shown("Lager beer") }
            GlobalContext.get().get<AgeVerificationRepository>().setState(DismissAction.instance) // the age sheet's confirmation
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.product_also_bought)) && shown("Orange juice") }
            waitUntil(timeoutMillis = 30_000) { shown(app.getString(R.string.all_suggested_products)) && shown("Wholegrain bread") }
            assert(shown("Lager beer"))
        }
    }
}
