package app.login

import androidx.compose.material.ModalBottomSheetState as f5_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler that launches updateSheet in the given scope without waiting for it.
 */
class LaunchRequestLambda(
                             private val store: f5_2,
                             private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { store.updateSheet() }
    }
}
