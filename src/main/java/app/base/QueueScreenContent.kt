/*
 * Renders the host's Content with the stored nav controller and back-stack entry, so it can be
 * called as content inside a Box. The BoxScope receiver itself is not used.
 */
package app.base

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.BoxScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

class QueueScreenContent(
    private val host: ComposeNavScreen,
    private val navGraph: NavHostController,
    private val backStackEntry: NavBackStackEntry
) {
    @Composable
    operator fun BoxScope.invoke() {
        host.Content(navGraph, backStackEntry)
    }
}
