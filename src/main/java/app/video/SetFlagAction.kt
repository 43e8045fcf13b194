package app.video

class SetFlagAction(
    val owner: PlayerSession,
    val flag: Int
) : Function0<Unit> {
    override fun invoke() {
        // Only state 2 counts as playing, and any other value clears the flag.
        owner.isPlaying = flag == 2
    }
}
