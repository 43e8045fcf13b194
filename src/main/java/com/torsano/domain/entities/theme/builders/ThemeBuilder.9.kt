package com.torsano.domain.entities.theme.builders

import app.serialization2.ColorSerializer
import kotlinx.serialization.Serializable

/**
 * Missing sections decode to empty builders, so callers need no null checks.
 */
@Serializable
data class ThemeBuilder(
    val search: SearchBuilder = SearchBuilder(),
    val primitives: PrimitivesBuilder = PrimitivesBuilder(),
    val lists: ListsBuilder = ListsBuilder(),
    val tiles: TilesBuilder = TilesBuilder(),
){

    /**
     * Not a ThemeBuilder property, so never part of a serialized theme.
     */
    @Serializable
    class InstructionsBuilder{
        /**
         * Null means unset, not false.
         */
        var show: Boolean? = null

        /**
         * Colors are Int values encoded through ColorSerializer.
         */
        @Serializable(ColorSerializer::class)
        var headingColor: Int? = null

        @Serializable(ColorSerializer::class)
        var subheadingColor: Int? = null

        @Serializable(ColorSerializer::class)
        var backgroundColor: Int? = null

        @Serializable
        class IconsBuilder{
            var forward: StorytellerResource.StorytellerDrawable? = null
            var pause: StorytellerResource.StorytellerDrawable? = null
            var back: StorytellerResource.StorytellerDrawable? = null
            var move: StorytellerResource.StorytellerDrawable? = null

        }

        @Serializable
        class ButtonBuilder{
            @Serializable(ColorSerializer::class)
            var backgroundColor: Int? = null

            @Serializable(ColorSerializer::class)
            var textColor: Int? = null
        }

        /**
         * Never null; missing keys keep these empty builders.
         */
        val icons: IconsBuilder = IconsBuilder()
        val button: ButtonBuilder = ButtonBuilder()
    }


}
