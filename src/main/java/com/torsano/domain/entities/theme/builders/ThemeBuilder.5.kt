package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

@Serializable
class ThemeBuilder(
    val search: SearchBuilder = SearchBuilder(),
    val primitives: PrimitivesBuilder = PrimitivesBuilder(),
    val lists: ListsBuilder = ListsBuilder(),
    val tiles: TilesBuilder = TilesBuilder()
) {

    @Serializable
    class PlayerBuilder {
        /**
         * Options start as null, so kotlinx.serialization treats them as optional when decoding
         * and, by default, leaves unchanged ones out of the output.
         */
        var showStoryIcon: Boolean? = null
        var showTimestamp: Boolean? = null
        var showShareButton: Boolean? = null
        var showLikeButton: Boolean? = null
        var liveChipImage: StorytellerResource.StorytellerDrawable? = null
        /**
         * Created eagerly and never replaced, so callers set icon fields without null checks.
         */
        val icons: IconsBuilder = IconsBuilder()

        @Serializable
        class IconsBuilder {
            var share: StorytellerResource.StorytellerDrawable? = null
            var refresh: StorytellerResource.StorytellerDrawable? = null
            var close: StorytellerResource.StorytellerDrawable? = null
            val like: LikeBuilder = LikeBuilder()

            @Serializable
            class LikeBuilder {
                var initial: StorytellerResource.StorytellerDrawable? = null
                var liked: StorytellerResource.StorytellerDrawable? = null
            }
        }
    }
}
