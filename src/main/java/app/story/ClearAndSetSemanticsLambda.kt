/*
 * A single shared semantics receiver function whose invoke adds nothing and changes nothing.
 */
package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearAndSetSemanticsLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {}

    companion object {
        val instance = ClearAndSetSemanticsLambda()
    }
}
