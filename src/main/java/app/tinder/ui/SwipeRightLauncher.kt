package app.tinder.ui

import app.processing2.ProductDisplayableItem
import app.ui.swipe.DragState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.p6_2

/**
 * Captures everything the right swipe needs, so the launched coroutine runs on values fixed at
 * creation time.
 */
internal class SwipeRightLauncher internal constructor(private val scope: CoroutineScope, private val items: List<Pair<ProductDisplayableItem, DragState>>, private val hostState: p6_2, private val message: String) : Function0<Unit> {
    override fun invoke() {
        scope.launch { swipeRightCoroutine(items, scope, hostState, message) }
    }
}
