/*
 * A shared semantics receiver function that does nothing when invoked, used through its single
 * instance.
 */
package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class ClearAndSetSemanticsNoopLambda : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
    }

    companion object {
        val instance = ClearAndSetSemanticsNoopLambda()
    }
}
