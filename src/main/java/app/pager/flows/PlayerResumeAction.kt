package app.pager.flows

class PlayerResumeAction(private val holder: QuizHost) {

    operator fun invoke() {
        // Only reads playerState; nothing is resumed or changed.
        holder.getQuizViewModel().storyViewModel.playerState
    }
}
