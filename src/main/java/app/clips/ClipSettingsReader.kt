package app.clips

import app.clip.model.Clip
import app.clip.model.ClipFeed
import app.settings.SettingsRepository
import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ClipAdsConfiguration

/**
 * Applies the clip ad settings of the settings repository to new clip feeds.
 */
class ClipSettingsReader(
    private val settingsRepository: SettingsRepository
) {
    /**
     * The ad settings step of a new clip feed (app/flow2/ClipFeedStore2.setClipFeed): with clip ads
     * switched off (NoAds, also before the settings load) the clips the feed marks as ads are left
     * out; with ads between clips the feed's clips stay as sent.
     */
    operator fun invoke(clipFeed: ClipFeed): List<Clip> {
        val clipAds = settingsRepository.settingsInMemoryDataSource.state.value?.adConfig?.clipAds
        return if (clipAds is ClipAdsConfiguration.BetweenClips) clipFeed.clips else clipFeed.clips.filterNot { it.isAd }
    }

    /**
     * Whether the app is asked for an ad to follow the clip at [position] of the feed (ads not
     * counted): the settings ask the integrating app for ads between clips, one after every
     * frequency clips.
     */
    fun requestsAdAfter(position: Int): Boolean {
        val settings = settingsRepository.settingsInMemoryDataSource.state.value ?: return false
        val clipAds = settings.adConfig.clipAds
        return settings.adSource == AdSource.IntegratingApp && clipAds is ClipAdsConfiguration.BetweenClips &&
            clipAds.frequency > 0 && (position + 1) % clipAds.frequency == 0
    }
}
