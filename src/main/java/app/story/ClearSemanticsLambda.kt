/*
 * Shared semantics block that adds no properties to its receiver.
 */
package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object ClearSemanticsLambda :
    Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {}
}
