/*
 * Serves one of two lazy values chosen by kind: for 0, the activity's default view model creation
 * extras; for any other value, the four card views of a poll item binding, from first to fourth.
 */
package app.stories.ui

import androidx.activity.ComponentActivity
import app.storyteller.databinding.PollItemBinding

internal class ExtrasOrCardViewsLambda(
    private val receiver: Any,
    private val kind: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        // The receiver must match the kind, or the cast throws ClassCastException.
        return when (kind) {
            0 -> (receiver as ComponentActivity).defaultViewModelCreationExtras
            else -> {
                listOf(*
                    arrayOf(
                        (receiver as PollItemBinding).firstCard,
                        (receiver as PollItemBinding).secondCard,
                        (receiver as PollItemBinding).thirdCard,
                        (receiver as PollItemBinding).fourthCard,
                    )
                )
            }
        }
    }
}
