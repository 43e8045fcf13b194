/*
 * Serializable settings bundle joining share method, ad source, sharing instructions and ad
 * configuration, with search off unless set.
 */
package com.torsano.domain.settings.entities

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class Settings(
    val shareMethod: ShareMethod,
    val adSource: AdSource,
    val sharingInstructions: SharingInstructions,
    val adConfig: AdConfiguration,
    val enableSearch: Boolean = false
) {
    companion object {
        /**
         * Preset built from defaults: link sharing, AdSource.NoAds, empty instruction strings,
         * default poll and clip instructions and a no-argument AdConfiguration; enableSearch stays
         * false.
         */
        val DEFAULT = Settings(
            shareMethod = ShareMethod.LINK,
            adSource = AdSource.NoAds,
            sharingInstructions = SharingInstructions(
                default = "",
                email = "",
                poll = PollSharingInstructions(),
                quiz = "",
                clips = ClipSharingInstructions()
            ),
            adConfig = AdConfiguration()
        )
    }
}
