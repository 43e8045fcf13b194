/*
 * Lays out a story list as a grid whose columns and spacing come from the active theme's grid
 * settings. initDecorations adds one GridItemSpacing built from the tile spacing, top and bottom
 * insets (each passed through dipToPixelsInt) and the column count. provideLayoutManager supplies
 * a GridLayoutManager with that same column count.
 */
package com.torsano.ui.list

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.stories.list.GridItemSpacing
import app.storyteller3.dipToPixelsInt

/**
 * A story list laid out as a grid, using the column count and spacing
 * of the active theme's grid settings.
 */
@SuppressLint("CustomViewStyleable")
@Keep
open class StorytellerStoriesGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerStoriesView(context, attrs, defStyle) {
    companion object

    /**
     * Read from the active theme on every access rather than stored, so provideLayoutManager uses
     * the theme in effect at the moment it is called.
     */
    private val columnCount get() = activeTheme
        .lists
        .grid
        .columns

    override fun initDecorations() {
        val lists = activeTheme.lists
        val grid = lists.grid
        val spacing = grid.tileSpacing.dipToPixelsInt(context)
        val topInset = grid.topInset.dipToPixelsInt(context)
        val bottomInset = grid.bottomInset.dipToPixelsInt(context)
        // Both this spanCount and the layout manager's span count come from grid.columns, so the
        // spacing decoration matches the actual number of columns.
        val columnCount = grid.columns

        addItemDecoration(
            GridItemSpacing(
                spacing = spacing,
                topEdge = topInset,
                bottomEdge = bottomInset,
                spanCount = columnCount,
            ),
        )
    }

    // No layout manager when the theme configures no columns.
    override fun provideLayoutManager(): LinearLayoutManager? = if (columnCount > 0) {
        GridLayoutManager(context, columnCount).apply {
            // With the cache off, children are measured again on each layout pass instead of
            // reusing earlier measurements.
            isMeasurementCacheEnabled = false
        }
    } else {
        null
    }
}
