package app.checkout3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.material.ModalBottomSheetState

/**
 * The body matches LaunchResetCheckoutLambda: it launches store.show() and does not wait for it.
 */
internal class LaunchSaveCheckoutLambda(
    private val store: ModalBottomSheetState,
    private val scope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        scope.launch {
            store.show()
        }
    }
}
