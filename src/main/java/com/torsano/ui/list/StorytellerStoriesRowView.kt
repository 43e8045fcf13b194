/*
 * Lays out a story list as a single horizontally scrolling row. initDecorations adds a
 * StoryItemSpacing built from the active theme's row start inset, end inset and tile spacing, each
 * passed through dipToPixelsInt, and provideLayoutManager returns the horizontal layout manager.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stories.list.StoryItemSpacing
import app.storyteller3.dipToPixelsInt

/**
 * A story list laid out as a horizontally scrolling row, using the spacing
 * of the active theme's row settings.
 */
@Keep
open class StorytellerStoriesRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : StorytellerStoriesView(context, attrs, defStyle) {
    companion object;

    override fun initDecorations() {

        val lists = activeTheme.lists
        val row = lists.row
        val startInset = row.startInset.dipToPixelsInt(context)
        val endInset = row.endInset.dipToPixelsInt(context)
        val tileSpacing = row.tileSpacing.dipToPixelsInt(context)

        addItemDecoration(
            StoryItemSpacing(
                context = context,
                startEdge = startInset,
                endEdge = endInset,
                spacing = tileSpacing,
            ),
        )
    }

    /**
     * The false argument means items are not laid out in reverse, and with the measurement cache
     * off, children are measured again on every layout pass.
     */
    override fun provideLayoutManager(): LinearLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false).apply {
        isMeasurementCacheEnabled = false
    }
}
