package com.torsano.domain.entities.theme.builders

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding accepts input that omits search or any nested field.
 */
@Serializable
class ThemeBuilder(
    val search: SearchBuilder = SearchBuilder(),
) {

    @Serializable
    class SearchBuilder(
        var backIcon: StorytellerResource.StorytellerDrawable? = null,
        val heading: SearchTextBuilder = SearchTextBuilder(),
        val title: SearchTextBuilder = SearchTextBuilder(),
    ) {
        /**
         * A null field means that text attribute was never set.
         */
        @Serializable
        class SearchTextBuilder(
            var font: StorytellerResource.StorytellerFont? = null,
            var textSize: Int? = null,
            var lineHeight: Int? = null,
            var textCase: TextCaseTheme? = null
        )
    }

    @Serializable
    class PrimitivesBuilder(
        var cornerRadius: Int? = null
    )

}
