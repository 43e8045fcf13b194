/*
 * A clips list shown as one horizontal row. The theme's row start inset, end inset and tile
 * spacing are converted from dp to pixels for the spacing decoration. The layout manager scrolls
 * horizontally and is not reversed.
 */
package com.torsano.ui.list

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stories.list.StoryItemSpacing
import app.storyteller3.dipToPixelsInt

@Keep
open class StorytellerClipsRowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : StorytellerClipsView(context, attrs, defStyle) {

    override fun initDecorations() {
        addItemDecoration(
            StoryItemSpacing(
                context,
                activeTheme.lists.row.startInset.dipToPixelsInt(context),
                activeTheme.lists.row.endInset.dipToPixelsInt(context),
                activeTheme.lists.row.tileSpacing.dipToPixelsInt(context)
            )
        )
    }

    override fun provideLayoutManager(): LinearLayoutManager =
        LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        ).apply {
            // Items are measured again instead of reusing cached sizes.
            isMeasurementCacheEnabled = false
        }
}
