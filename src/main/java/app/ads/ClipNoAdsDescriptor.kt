/*
 * Builds a kotlinx ObjectSerializer for the NoAds singleton, which ClipAdsConfigurationDescriptor
 * uses for that subclass. Suppressions reach the library-internal constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import com.torsano.domain.settings.entities.ClipAdsConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

object ClipNoAdsDescriptor : () -> KSerializer<ClipAdsConfiguration.NoAds> {

    override fun invoke(): KSerializer<ClipAdsConfiguration.NoAds> {
        return ObjectSerializer("com.torsano.domain.settings.entities.ClipAdsConfiguration.NoAds", ClipAdsConfiguration.NoAds, arrayOf())
    }
}
