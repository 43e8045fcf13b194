package ads

import app.pager.ad.AdData
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo

/** Loads the ad the app hands in for a clips ad request (AdLoader); null when there is none. */
interface LoadAdsUseCase {
    suspend operator fun invoke(info: StorytellerAdRequestInfo.ClipsAdRequestInfo): AdData?
}
