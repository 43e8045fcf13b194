/*
 * Builds one list in which each clip is followed by the ad whose relatedId equals the clip's id,
 * wrapped as a clip flagged isAd. The ad's action type is matched by name to a ClickAction. It
 * becomes a ClipAction only when that match is not NONE. Clips without an ad pass through
 * unchanged, and ads matching no clip are left out.
 */
package app.clips

import app.ads.ClickAction
import app.clip.model.Clip
import app.pager.ad.AdData
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.thumbnails.Thumbnails
import java.util.UUID

object ClipAdMerger {
    fun mergeAds(clips: List<Clip>, ads: List<AdData>): ArrayList<Clip> {
        val mergedList = ArrayList<Clip>()
        
        // Insert each ad right after the clip it belongs to
        clips.forEach { clip ->
            mergedList.add(clip)
            
            // Find the ad that belongs to this clip, so that it is placed next to it.
            val ad = ads.firstOrNull { it.relatedId == clip.id }
            if (ad != null) {
                // The name match ignores case, and a name with no ClickAction falls back to NONE,
                // which leaves the ad without a primary action.
                val actionType = ClickAction.values().firstOrNull {
                    it.name.equals(ad.actionType.name, ignoreCase = true)
                } ?: ClickAction.NONE

                val clipAction:ClipAction? = if (actionType != ClickAction.NONE) {
                    ClipAction(
                        type = actionType,
                        url = ad.swipeUpUrl,
                        title = ad.swipeUpText,
                        playStoreBundleId = ad.playStoreBundleId
                    )
                } else {
                    null
                }

                mergedList.add(
                    Clip(
                        id = UUID.randomUUID().toString(),
                        playcardUri = ad.playcardUrl,
                        uri = ad.url,
                        thumbnails = Thumbnails.EMPTY,
                        title = ad.title,
                        isAd = true,
                        adId = ad.adId,
                        adIndex = ad.adIndex,
                        primaryAction = clipAction,
                        trackingPixels = ad.trackingPixels,
                        duration = ad.duration,
                        isLive = false,
                        sortOrder = clip.sortOrder, isViewed = clip.isViewed, // sorted with its clip
                    )
                )
            }
        }
        
        return mergedList
    }
}
