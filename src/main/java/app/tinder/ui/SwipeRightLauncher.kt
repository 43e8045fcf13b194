/*
 * Click handler that launches swipeRightCoroutine in the captured scope and passes that same scope
 * on for the snackbar step, along with the scaffold state and message. Each call starts a new job.
 */
package app.tinder.ui

import androidx.compose.material.ScaffoldState
import app.processing2.ProductDisplayableItem
import app.ui.swipe.DragState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SwipeRightLauncher internal constructor(private val scope: CoroutineScope, private val items: List<Pair<ProductDisplayableItem, DragState>>, private val hostState: ScaffoldState, private val message: String) : Function0<Unit> {
    override fun invoke() {
        scope.launch { swipeRightCoroutine(items, scope, hostState, message) }
    }
}
