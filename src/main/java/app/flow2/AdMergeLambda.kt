/*
 * Merges the ads into the clips of the given feed state, using the merger held by the store.
 */
package app.flow2

import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.pager.ad.AdData

class AdMergeLambda(
    private val store: ClipFeedStore2,
) {
    fun invoke(ads: List<AdData>, feedState: ClipFeed): List<Clip> {
        val clips = feedState.clips
        return store.mergeClipsWithAdsUseCase.mergeAds(clips, ads)
    }
}
