package com.torsano.remote.dtos

import com.torsano.domain.settings.entities.AdSource
import com.torsano.domain.settings.entities.ClipAdsConfiguration
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SettingsDtoTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun feedSettingsBecomeTheAdAndShareSettings() {
        val dto = json.decodeFromString(
            SettingsDto.serializer(),
            """{"shareMethod":"media","adSource":"integratingApp",
                "adConfiguration":{"stories":{"strategy":"betweenStoriesAndPages","interval":3,"minimumSpacing":2},
                                   "clips":{"strategy":"betweenClips","frequency":5}},
                "features":{"enableSearch":true}}""",
        )

        val settings = dto.toDomain()

        assertEquals(ShareMethod.MEDIA, settings.shareMethod)
        assertEquals(AdSource.IntegratingApp, settings.adSource)
        // interval 3 and minimumSpacing 2 become BetweenStoriesAndPages(3, 2), in that argument
        // order.
        assertEquals(StoryAdsConfiguration.BetweenStoriesAndPages(3, 2), settings.adConfig.storyAds)
        assertEquals(ClipAdsConfiguration.BetweenClips(5), settings.adConfig.clipAds)
        assertEquals(true, settings.enableSearch)
    }

    @Test
    fun missingOrNoneStrategiesMeanNoAds() {
        val settings = json.decodeFromString(
            SettingsDto.serializer(),
            """{"adConfiguration":{"stories":{"strategy":"none"}}}""",
        ).toDomain()

        assertEquals(AdSource.NoAds, settings.adSource)
        // A "none" story strategy maps to null, while the missing clips entry maps to
        // ClipAdsConfiguration.NoAds, so the two ad kinds show "no ads" differently.
        assertNull(settings.adConfig.storyAds)
        assertEquals(ClipAdsConfiguration.NoAds, settings.adConfig.clipAds)
        // With no shareMethod key the share method comes out as LINK.
        assertEquals(ShareMethod.LINK, settings.shareMethod)
    }
}
