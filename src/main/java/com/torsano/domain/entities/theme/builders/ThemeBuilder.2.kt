package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable
import app.serialization2.ColorSerializer

/**
 * Both properties have defaults, so input lacking either key still decodes into a fresh default
 * builder.
 */
@Serializable
data class ThemeBuilder(
    /**
     * Sets theme attributes for Search entry point.
     */
    val search: SearchBuilder = SearchBuilder(),

    /**
     * Sets theme attributes for primitive tags
     */
    val primitives: PrimitivesBuilder = PrimitivesBuilder(),
) {
    /**
     * backgroundColor is read and written through ColorSerializer rather than as a plain Int.
     */
    @Serializable
    data class ListsBuilder(
        val grid: GridBuilder = GridBuilder(),
        val row: RowBuilder = RowBuilder(),
        val title: TitleTextBuilder = TitleTextBuilder(),
        @Serializable(with = ColorSerializer::class)
        var backgroundColor: Int? = null,
    ) {
        /**
         * Every field is a nullable var defaulting to null, so it may be absent from input and set
         * after construction.
         */
        @Serializable
        data class GridBuilder(
            var tileSpacing: Int? = null,
            var columns: Int? = null,
            var topInset: Int? = null,
            var bottomInset: Int? = null,
        )

        @Serializable
        data class RowBuilder(
            var tileSpacing: Int? = null,
            var startInset: Int? = null,
            var endInset: Int? = null,
        )

        @Serializable
        data class TitleTextBuilder(
            var font: StorytellerResource.StorytellerFont? = null,
            var textSize: Int? = null,
            var lineHeight: Int? = null,
            var textCase: TextCaseTheme? = null,
        )
    }
}
