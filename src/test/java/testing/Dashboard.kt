package testing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.activity.ComponentActivity
import androidx.navigation.NavHostController
import androidx.test.core.app.ActivityScenario
import app.main.DeepLinkIntentConsumer
import org.robolectric.util.ReflectionHelpers
import com.valtalia.app.ui.MainActivity
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment

/**
 * On a connected phone, the started app's user signed in by SMS code ([before] runs then), MainActivity started and
 * on the dashboard, which shows the categories the inventory sync fetched ("Dairy"): [block] runs there.
 */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.onDashboard(before: (Koin) -> Unit = {}, block: (Koin) -> Unit) {
    connectedPhone()
    val koin = GlobalContext.get()
    signInBySms(koin)
    before(koin)
    ActivityScenario.launch(MainActivity::class.java).use {
        waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        block(koin)
    }
}

/** The app's string [id]. */
fun text(id: Int): String = RuntimeEnvironment.getApplication().getString(id)

/** Taps the first clickable node showing [text]. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.click(text: String) =
    onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)

/** MainActivity's NavController, as its new-intent listener (DeepLinkIntentConsumer) holds it. */
fun ComponentActivity.appNavController(): NavHostController =
    ReflectionHelpers.getField<List<Any>>(this, "onNewIntentListeners").filterIsInstance<DeepLinkIntentConsumer>()
        .single().let { ReflectionHelpers.getField(it, "navController") }
