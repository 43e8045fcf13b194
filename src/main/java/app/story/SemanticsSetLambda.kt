/*
 * Semantics block that assigns the captured Measurer to the node's designInfoProvider property
 * whenever the node's semantics are collected.
 */
package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class SemanticsSetLambda(
    private val value: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = value
    }
}
