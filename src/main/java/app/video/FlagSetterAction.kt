/*
 * Sets the session's playWhenReady flag to a fixed value when invoked.
 */
package app.video

class FlagSetterAction(
    val bridge: PlayerSession,
    private val flag: Boolean,
) : () -> Unit {
    override fun invoke() {
        bridge.playWhenReady = flag
    }
}
