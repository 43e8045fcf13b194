package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable
import app.serialization2.ColorSerializer

/**
 * The five section builders have no defaults, so decoding fails when any one of them is missing,
 * while defaulted properties in the nested builders may be left out.
 */
@Serializable
public class ThemeBuilder(
    public val search: SearchBuilder,
    public val primitives: PrimitivesBuilder,
    public val lists: ListsBuilder,
    public val tiles: TilesBuilder,
    public val engagementUnits: EngagementUnitsBuilder,
) {
    public var font: StorytellerResource.StorytellerFont? = null

    @Serializable
    public class TilesBuilder(
        public val chip: ChipBuilder = ChipBuilder(),
        public val liveChip: LiveChipBuilder = LiveChipBuilder(),
        public val title: TitleBuilder = TitleBuilder(),
        public val circularTile: CircularTileBuilder = CircularTileBuilder(),
        public val rectangularTile: RectangularTileBuilder = RectangularTileBuilder(),
    ) {
        @Serializable
        public class CircularTileBuilder(
            public val title: TitleBuilder = TitleBuilder(),
            @Serializable(with = ColorSerializer::class)
            public var unreadIndicatorColor: Int? = null,
            @Serializable(with = ColorSerializer::class)
            public var readIndicatorColor: Int? = null,
            public var unreadBorderWidth: Int? = null,
            public var readBorderWidth: Int? = null,
            public val liveChip: LiveChipBuilder = LiveChipBuilder(),
        ) {
            @Serializable
            public class TitleBuilder {
                @Serializable(with = ColorSerializer::class)
                public var unreadTextColor: Int? = null

                @Serializable(with = ColorSerializer::class)
                public var readTextColor: Int? = null
            }
        }
    }
}
