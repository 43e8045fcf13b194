package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

@Serializable
class ThemeBuilder () {
    /**
     * search, colors and font must all be assigned before any read, because reading one too early
     * throws UninitializedPropertyAccessException.
     */
    lateinit var search: SearchBuilder
    lateinit var colors: ColorsBuilder

    lateinit var font: StorytellerResource.StorytellerFont

    @Serializable
    sealed class StorytellerResource {
        @Serializable
        sealed class StorytellerFont  {

            /**
             * kotlinx.serialization writes these constants by name, not by weight number, so
             * renaming one stops earlier serialized data from decoding.
             */
            enum class StorytellerFontWeight(val weight: Int) {
                REGULAR(400),
                MEDIUM(500),
                SEMI_BOLD(600),
                BOLD(700),
                HEAVY(800),
                BLACK(900)
            }

            @Serializable
            data class FontFile(val path: String, val fonts: Map<StorytellerFontWeight, String?>) : StorytellerFont()
            @Serializable
            data class FontResource(val resource: Int) : StorytellerFont()
        }
        @Serializable
        sealed class StorytellerDrawable  {

            @Serializable
            data class DrawableFile(val url: String?) : StorytellerDrawable()
            @Serializable
            data class DrawableResource(val drawable: Int) : StorytellerDrawable()
        }
    }

}
