package app.checkout3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

/**
 * Starts store.show() in scope and returns at once; the caller never waits for it to finish.
 */
internal class LaunchResetCheckoutLambda(
    private val store: ModalBottomSheetState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            store.show()
        }
    }
}
