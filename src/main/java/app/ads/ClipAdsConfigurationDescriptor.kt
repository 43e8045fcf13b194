/*
 * Builds the polymorphic serializer for sealed ClipAdsConfiguration, pairing each subclass with a
 * serializer so encoded values carry a type name.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.ads

import com.torsano.domain.settings.entities.ClipAdsConfiguration
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object ClipAdsConfigurationDescriptor : () -> KSerializer<ClipAdsConfiguration> {

    override fun invoke(): KSerializer<ClipAdsConfiguration> {
        // Subclasses and serializers match by index: BetweenClips uses its generated serializer,
        // NoAds the object serializer from ClipNoAdsDescriptor. The final empty array holds class
        // annotations.
        return SealedClassSerializer("com.torsano.domain.settings.entities.ClipAdsConfiguration", ClipAdsConfiguration::class, arrayOf(ClipAdsConfiguration.BetweenClips::class, ClipAdsConfiguration.NoAds::class), arrayOf(ClipAdsConfiguration.BetweenClips.serializer(), ClipNoAdsDescriptor()), arrayOf())
    }
}
