package com.torsano.domain.entities.theme.builders

import app.serialization2.ColorSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing any key still decodes, falling back to the empty
 * builders.
 */
@Serializable
data class ThemeBuilder(
    val search: SearchBuilder = SearchBuilder(),
    val primitives: PrimitivesBuilder = PrimitivesBuilder(),
    val lists: ListsBuilder = ListsBuilder()
) {

    @Serializable class ColorsBuilder {
        /**
         * The JSON keys are these serial names, not the property names; null means the colour was
         * not given.
         */
        @SerialName("primary")
        @Serializable(with = ColorSerializer::class)
        var primaryColor: Int? = null

        @SerialName("success")
        @Serializable(with = ColorSerializer::class)
        var successColor: Int? = null

        @SerialName("alert")
        @Serializable(with = ColorSerializer::class)
        var alertColor: Int? = null

        /**
         * The "white" and "black" keys each carry their own set of three text colours.
         */
        @SerialName("white")
        val whiteColor: TextColorsBuilder = TextColorsBuilder()

        @SerialName("black")
        val blackColor: TextColorsBuilder = TextColorsBuilder()

        @Serializable class TextColorsBuilder {
            @SerialName("primary")
            @Serializable(with = ColorSerializer::class)
            var primaryText: Int? = null

            @SerialName("secondary")
            @Serializable(with = ColorSerializer::class)
            var secondaryText: Int? = null

            @SerialName("tertiary")
            @Serializable(with = ColorSerializer::class)
            var tertiaryText: Int? = null
        }

    }
}
