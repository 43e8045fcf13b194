package testing

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.ui.MainActivity
import org.koin.core.Koin
import org.koin.core.context.GlobalContext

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
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        block(koin)
    }
}
