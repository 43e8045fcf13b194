package com.torsano.data

import androidx.annotation.Keep
import app.serialization2.UiTheme
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

/**
 * Data source model for a list view showing the clips of the [collection] id.
 */
@Keep
data class StorytellerClipsDataModel(
    val collection: String,
    override val theme: UiTheme? = null,
    override val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    override val displayLimit: Int = Int.MAX_VALUE,
    override val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE
) : StorytellerDataModel() {

    /**
     * The id is the collection string itself, so two clip models for the same collection share an
     * id even when theme, style, limit or cell type differ.
     */
    override val id: String
        get() = collection
}
