package app.search3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

class AlphaFadeListener(
    private val alphaState: MutableState<Float>,
) : Function1<TextLayoutResult, Unit> {
    override fun invoke(result: TextLayoutResult) {
        // On each layout that overflows, shrinks the title's font scale by ten percent, e.g. 1.0
        // to 0.9 to 0.81.
        if (result.hasVisualOverflow) {
            alphaState.value *= 0.9f
        }
    }
}
