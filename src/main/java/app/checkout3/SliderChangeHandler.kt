/*
 * Wraps a slider value in a PlnTipClick tip source and reports it, then starts showing the bottom
 * sheet.
 */
package app.checkout3

import kotlinx.coroutines.launch

internal class SliderChangeHandler(private val flow: androidx.compose.material.ModalBottomSheetState, private val onValue: (app.model.TipSource) -> Unit, private val scope: kotlinx.coroutines.CoroutineScope) : Function1<Float, Unit> {
    override fun invoke(p1: Float) {
        val tipSource = app.model.TipSource.PlnTipClick(p1)
        onValue.invoke(tipSource)
        // launch returns at once, so onValue has already run before the sheet's show() starts in
        // the scope.
        this.scope.launch(block = { CollectCoroutine(flow) })
    }
}
