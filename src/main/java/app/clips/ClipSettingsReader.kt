package app.clips

import app.settings.SettingsRepository
import app.clip.model.Clip
import app.clip.model.ClipFeed
import com.torsano.domain.settings.entities.ClipAdsConfiguration

/**
 * Holds a settings repository reference but defines no members, so it has no behavior yet.
 */
class ClipSettingsReader(
    private val settingsRepository: SettingsRepository
) {
    /**
     * Runs the clip ad algorithm of the current settings over a feed: without clip ads (or before
     * settings are known) the feed's ad clips are dropped; with an ad after every N clips an ad clip
     * stays only once N content clips have passed since the previous one.
     */
    operator fun invoke(clipFeed: ClipFeed): List<Clip> {
        val clipAds = settingsRepository.settingsInMemoryDataSource.state.value?.adConfig?.clipAds
        val frequency = (clipAds as? ClipAdsConfiguration.BetweenClips)?.frequency ?: return clipFeed.clips.filterNot { it.isAd }
        var sinceAd = 0
        return clipFeed.clips.filter { clip ->
            if (!clip.isAd) { sinceAd++; true } else if (sinceAd >= frequency) { sinceAd = 0; true } else false
        }
    }
}
