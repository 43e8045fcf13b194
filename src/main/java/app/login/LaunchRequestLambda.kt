/*
 * Click handler that launches a coroutine in the given scope to show the bottom sheet through
 * updateSheet, and returns without waiting.
 */
package app.login

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchRequestLambda(
                             private val store: ModalBottomSheetState,
                             private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch { store.updateSheet() }
    }
}
