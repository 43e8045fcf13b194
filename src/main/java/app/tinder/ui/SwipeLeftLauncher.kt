/*
 * Click handler that starts swipeLeftCoroutine in the captured scope, so each call launches a new
 * job and returns without waiting.
 */
package app.tinder.ui

import app.processing2.ProductDisplayableItem
import app.ui.swipe.DragState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SwipeLeftLauncher internal constructor(private val scope: CoroutineScope, private val items: List<Pair<ProductDisplayableItem, DragState>>) : Function0<Unit> {
    override fun invoke() {
        scope.launch { swipeLeftCoroutine(items) }
    }
}
