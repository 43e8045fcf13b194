package thumbnail

/**
 * Thumbnail variant picked for a tile, by the tile height in pixels.
 */
enum class ThumbnailSize(val heightRange: IntRange) {
    SMALL(0..300),
    MEDIUM(301..700),
    LARGE(701..Int.MAX_VALUE);

    companion object {
        /**
         * The size whose range holds [tileHeight]; MEDIUM when none does.
         */
        fun fromTileHeight(tileHeight: Int): ThumbnailSize =
            values().firstOrNull { tileHeight in it.heightRange } ?: MEDIUM
    }
}
