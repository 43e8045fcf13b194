package app.base

import androidx.compose.runtime.Composable
import a0.l_2
import u4.p0_2
import u4.NavBackStackEntry

/**
 * Wraps one back stack entry so the host screen's content can be invoked as a composable receiver
 * extension.
 */
class QueueScreenContent(
    private val host: ComposeNavScreen,
    private val navGraph: p0_2,
    private val backStackEntry: NavBackStackEntry
) {
    @Composable
    operator fun l_2.invoke() {
        host.Content(navGraph, backStackEntry)
    }
}
