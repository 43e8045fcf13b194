package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable
import app.serialization2.AlignmentSerializer
import app.serialization2.ColorSerializer

/**
 * All three sections have no default value, so decoding fails when any of them is absent.
 */
@Serializable
class ThemeBuilder(

    val search: SearchBuilder,
    val primitives: PrimitivesBuilder,
    val lists: ListsBuilder,
) {

    @Serializable
    data class TilesBuilder(
        val title: TitleBuilder,
        val circularTile: CircularTileBuilder,
        val rectangularTile: RectangularTileBuilder,
    ) {
        /**
         * Every property has a default, so an empty object decodes to a builder with all values
         * unset.
         */
        @Serializable
        class RectangularTileBuilder {
            /**
             * These nested builders cannot be reassigned; callers change their fields in place
             * instead.
             */
            val title: TitleBuilder = TitleBuilder()
            val chip: ChipBuilder = ChipBuilder()
            val unreadIndicator: UnreadIndicatorBuilder = UnreadIndicatorBuilder()
            var padding: Int? = null
            val liveChip: LiveChipBuilder = LiveChipBuilder()

            @Serializable
            class UnreadIndicatorBuilder {
                // Null means unset; ColorSerializer converts between the encoded form and this
                // Int.
                @Serializable(with = ColorSerializer::class)
                var color: Int? = null

                @Serializable(with = AlignmentSerializer::class)
                var alignment: Int? = null

                @Serializable(with = ColorSerializer::class)
                var backgroundColor: Int? = null

                @Serializable(with = ColorSerializer::class)
                var textColor: Int? = null
                var textSize: Int? = null
                var image: StorytellerResource.StorytellerDrawable? = null
            }

            @Serializable
            class ChipBuilder {
                @Serializable(with = AlignmentSerializer::class)
                var alignment: Int? = null
            }

            @Serializable
            class TitleBuilder {
                @Serializable(with = ColorSerializer::class)
                var textColor: Int? = null
            }
        }
    }

}
