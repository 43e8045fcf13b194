/*
 * A callable whose result depends on caseIndex. With 0 it casts the captured value to the
 * four-answer binding and returns its four answer containers. Any other index treats the value as
 * a lazy ViewModelStoreOwner and returns that owner's default creation extras, or
 * CreationExtras.Empty when the owner has no default factory.
 */
package app.ui.binding

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.storyteller.databinding.PollFourAnswerBinding

class PollLambda(private val captured: Any, private val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? = when (caseIndex) {
        0 -> {
            val b = captured as PollFourAnswerBinding
            listOf(
                b.storytellerPollAnswer1Container,
                b.storytellerPollAnswer2Container,
                b.storytellerPollAnswer3Container,
                b.storytellerPollAnswer4Container,
            )
        }
        else -> {
            var owner: ViewModelStoreOwner = (captured as Lazy<ViewModelStoreOwner>).value
            if (owner !is HasDefaultViewModelProviderFactory) {
                CreationExtras.Empty
            } else {
                owner.defaultViewModelCreationExtras
            }
        }
    }
}
