package com.torsano.domain.entities.theme.builders

import androidx.annotation.ColorInt
import androidx.annotation.DimenRes
import kotlinx.serialization.Serializable
import app.serialization2.AlignmentSerializer
import app.serialization2.ColorSerializer

@Serializable
class ThemeBuilder(
    val search: SearchBuilder,
    val primitives: PrimitivesBuilder,
    val lists: ListsBuilder
) {

    var font: StorytellerResource.StorytellerFont? = null

    /**
     * Every sub-builder has a default, so decoding accepts input that omits any of them.
     */
    @Serializable
    class TilesBuilder(
        val chip: ChipBuilder = ChipBuilder(),
        val liveChip: LiveChipBuilder = LiveChipBuilder(),
        val title: TitleBuilder = TitleBuilder(),
        val circularTile: CircularTileBuilder = CircularTileBuilder(),
        val rectangularTile: RectangularTileBuilder = RectangularTileBuilder()
    ) {
        @Serializable
        class ChipBuilder {
            /**
             * A dimension resource ID rather than a size in pixels. Null leaves it unset.
             */
            @DimenRes
            var textSize: Int? = null
        }

        @Serializable
        class LiveChipBuilder {
            /**
             * The colour ints in this class use ColorSerializer rather than being encoded as plain
             * numbers.
             */
            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var unreadBackgroundColor: Int? = null

            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var readBackgroundColor: Int? = null

            @Serializable(with = ColorSerializer::class)
            @ColorInt
            var textColor: Int? = null

            var readImage: StorytellerResource.StorytellerDrawable? = null
            var unreadImage: StorytellerResource.StorytellerDrawable? = null
        }

        @Serializable
        class TitleBuilder {
            @DimenRes
            var textSize: Int? = null

            @DimenRes
            var lineHeight: Int? = null

            /**
             * Encoded through AlignmentSerializer, not as a raw Int.
             */
            @Serializable(with = AlignmentSerializer::class)
            var alignment: Int? = null

            /**
             * Null is distinct from false and leaves this unset.
             */
            var show: Boolean? = null
        }
    }
}
