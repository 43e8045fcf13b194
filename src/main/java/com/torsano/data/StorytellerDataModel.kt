/*
 * Sealed base for list-view data models: it declares display settings with defaults, makes each
 * subclass supply an id, and derives a round-cell flag from the cell type.
 */
package com.torsano.data

import androidx.annotation.Keep
import app.serialization2.UiTheme
import com.torsano.domain.entities.StorytellerListViewCellType
import com.torsano.domain.entities.StorytellerListViewStyle

@Keep
sealed class StorytellerDataModel(
    open val theme: UiTheme? = null,
    open val uiStyle: StorytellerListViewStyle = StorytellerListViewStyle.AUTO,
    open val displayLimit: Int = Int.MAX_VALUE,
    open val cellType: StorytellerListViewCellType = StorytellerListViewCellType.SQUARE
) {
    /**
     * Identifies the content this data model points to.
     */
    abstract val id: String

    /**
     * False for the SQUARE default and for any other cell type that is not ROUND.
     */
    internal val isRound: Boolean
        get() = cellType == StorytellerListViewCellType.ROUND
}
