package testing

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import com.valtalia.app.R

/** From the dashboard, the bottom bar's Deals tab: the deals list, once the stub server's first deal ("Breakfast") shows. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.openDeals() {
    click(text(R.string.deals_bottom_menu))
    idleUntil { onAllNodesWithText("Breakfast").fetchSemanticsNodes().isNotEmpty() }
}
