/*
 * Calls getPlayerState on the holder's quiz view model and discards its result.
 */
package app.pager.flows

class PlayerResumeAction(private val holder: QuizFragment) {

    operator fun invoke() {
        holder.quizViewModel.getPlayerState()
    }
}
