package app.categories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Adapts launching LaunchBlock on the given scope into a no-argument callback usable as a click
 * handler.
 */
internal class CoroutineLaunchAction(
    private val scope: CoroutineScope,
    private val viewModel: h1.k_2,
    private val state: m0.p6_2,
) : Function0<Unit> {
    override fun invoke() {
        // LaunchBlock is cast to a suspend lambda type, which the compiler cannot check.
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = LaunchBlock(viewModel, state, null) as suspend CoroutineScope.() -> Unit)
    }
}
