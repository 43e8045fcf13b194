/*
 * Zero-argument callback that starts LoadingStateCoroutine with the focus manager and drawer state
 * in the given scope. It returns without waiting for that coroutine to finish.
 */
package app.categories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CoroutineLaunchAction(
    private val scope: CoroutineScope,
    private val viewModel: androidx.compose.ui.focus.FocusManager,
    private val state: androidx.compose.material3.DrawerState,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { LoadingStateCoroutine(viewModel, state) }
    }
}
