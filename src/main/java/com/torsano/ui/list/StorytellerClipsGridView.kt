/*
 * A clips list laid out as a grid whose column count comes from the active theme. Tile spacing and
 * top and bottom insets are converted from dp to pixels for the grid spacing decoration, together
 * with the column count. The layout manager uses the same column count and is null when the theme
 * gives no positive column count.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.stories.list.GridItemSpacing
import app.storyteller3.dipToPixelsInt

@Keep
open class StorytellerClipsGridView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : StorytellerClipsView(context, attrs, defStyle) {

    /**
     * Read on every access, so both the decoration and the layout manager use the theme's value at
     * the time each is built.
     */
    private val columnCount: Int
        get() = activeTheme.lists.grid.columns

    override fun initDecorations() {
        addItemDecoration(
            GridItemSpacing(
                activeTheme.lists.grid.tileSpacing.dipToPixelsInt(context),
                activeTheme.lists.grid.topInset.dipToPixelsInt(context),
                activeTheme.lists.grid.bottomInset.dipToPixelsInt(context),
                columnCount
            )
        )
    }

    /**
     * A column count of zero or less returns null rather than building a GridLayoutManager.
     */
    override fun provideLayoutManager(): LinearLayoutManager? =
        if (columnCount > 0) GridLayoutManager(
            context, columnCount
        ).apply {
            // Items are measured again instead of reusing cached sizes.
            isMeasurementCacheEnabled = false
        } else null
}
