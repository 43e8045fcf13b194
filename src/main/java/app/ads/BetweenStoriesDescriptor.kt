/*
 * Builds a kotlinx ObjectSerializer for the BetweenStories singleton. Visibility errors are
 * suppressed so the code can reach the library-internal constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads

import com.torsano.domain.settings.entities.StoryAdsConfiguration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

object BetweenStoriesDescriptor : () -> KSerializer<StoryAdsConfiguration.BetweenStories> {

    override fun invoke(): KSerializer<StoryAdsConfiguration.BetweenStories> {
        // A new serializer is built on each call. The empty array means no class annotations.
        return ObjectSerializer("com.torsano.domain.settings.entities.StoryAdsConfiguration.BetweenStories", StoryAdsConfiguration.BetweenStories, arrayOf())
    }
}
