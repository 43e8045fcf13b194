package testing

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import com.valtalia.app.R
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Waits (30 s at most) until [done] holds, running the main looper's clock meanwhile (the screens' debounces run on it). */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.idleClockUntil(done: () -> Boolean) =
    waitUntil(timeoutMillis = 30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); done() }

/** From the dashboard, the bottom bar's Deals tab: the deals list, once the stub server's first deal ("Breakfast") shows. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.openDeals() {
    onNode(hasText(RuntimeEnvironment.getApplication().getString(R.string.deals_bottom_menu)) and hasClickAction()).performSemanticsAction(SemanticsActions.OnClick)
    idleClockUntil { onAllNodesWithText("Breakfast").fetchSemanticsNodes().isNotEmpty() }
}
