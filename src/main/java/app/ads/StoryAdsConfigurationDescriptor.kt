/*
 * Builds the polymorphic serializer for sealed StoryAdsConfiguration, so encoded values name their
 * subclass, BetweenStories or BetweenStoriesAndPages.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.ads

import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object StoryAdsConfigurationDescriptor : () -> KSerializer<StoryAdsConfiguration> {

    override fun invoke(): KSerializer<StoryAdsConfiguration> {
        // Arrays match by index: BetweenStories gets the object serializer from
        // BetweenStoriesDescriptor, BetweenStoriesAndPages its generated one. The last empty array
        // holds class annotations.
        return SealedClassSerializer("com.torsano.domain.settings.entities.StoryAdsConfiguration", StoryAdsConfiguration::class, arrayOf(StoryAdsConfiguration.BetweenStories::class, StoryAdsConfiguration.BetweenStoriesAndPages::class), arrayOf(BetweenStoriesDescriptor(), StoryAdsConfiguration.BetweenStoriesAndPages.serializer()), arrayOf())
    }
}
