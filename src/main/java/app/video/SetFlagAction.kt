package app.video

class SetFlagAction(
    val owner: PlayerSession,
    val flag: Int
) : Function0<Unit> {
    override fun invoke() {
        // Only state 2 (buffering) sets the flag, and any other value clears it.
        owner.isBuffering = flag == 2
    }
}
