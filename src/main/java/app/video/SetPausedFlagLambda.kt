/*
 * When invoked, sets the session's isSeeking to the captured value.
 */
package app.video

class SetPausedFlagLambda(
    val session: PlayerSession,
    val enabled: Boolean,
) : () -> Unit {
    override fun invoke() {
        session.isSeeking = enabled
    }
}
