/*
 * Data model for a list of stories in the given categories, whose id is built from the category
 * names in list order.
 */
package com.torsano.data

import androidx.annotation.Keep
import app.serialization2.UiTheme
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

@Keep
data class StorytellerStoriesDataModel(
    val categories: List<String>,
    override val theme: UiTheme? = null,
    override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    override val displayLimit: Int = Int.MAX_VALUE,
    override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE
) : StorytellerDataModel() {

    override val id: String
        get() {
            // Order is kept, so [a, b] and [b, a] give different ids; [news, sport] gives
            // "categories:news,sport".
            val ids = categories.joinToString(separator = ",")

            return "categories:$ids"
        }
}
