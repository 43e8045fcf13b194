package app.story

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import y2.Measurer
import y2.designInfoProvider

/**
 * Attaches the given measurer to the node's semantics as its design info provider.
 */
class SemanticsSetLambda(
    private val value: Measurer
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = value
    }
}
