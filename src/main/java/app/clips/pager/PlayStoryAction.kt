package app.clips.pager

/**
 * [ClipFragment] helper class that plays the given clip or resets the saved playback position.
 */
class PlayStoryAction(private val owner: ClipFragment) {

    suspend operator fun invoke(clipId: String?) {
        // A null id stops nothing; it only clears the saved position so a later play starts from
        // zero.
        if (clipId == null) {
            // Reset the saved playback position
            owner.savedPlaybackPosition = 0L
        } else {
            owner.storytellerPlayer.run {
                owner.playVideo(clipId, this)
            }
        }
    }
}
