/*
 * For each URL received, prepares the fragment's player with it; a null URL instead resets the
 * stored playback position to zero and prepares nothing.
 */
package app.pager.flows

class PlayerUrlCollector(storytellerEngagementFragment: StorytellerEngagementFragment) : suspend (String?) -> Unit {
    private var storytellerEngagementFragment: StorytellerEngagementFragment = storytellerEngagementFragment;

    override suspend fun invoke(url: String?) {
        url ?: run {
            storytellerEngagementFragment.playbackPosition = 0;
            return
        }
        // Hands the fragment's current player to preparePlayer together with the new URL.
        storytellerEngagementFragment.preparePlayer(url, storytellerEngagementFragment.storytellerPlayer);
    }
}
