/*
 * When invoked, sets the session's isPlaying to the captured value.
 */
package app.video

class SetLoadingFlagLambda(
    val session: PlayerSession,
    val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        session.isPlaying = enabled
    }
}
