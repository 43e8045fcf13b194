/*
 * Passes each loaded drawable to ClipsFragment.updateBackground, together with the feed title
 * image URL, feed title and current clip from the captured state and the captured category.
 */
package app.clips.pager

import android.graphics.drawable.Drawable
import com.torsano.domain.entities.Category

internal class DrawableBackgroundCollector(
    private val host: ClipsFragment,
    private val styleInfo: PageDragEvent,
    private val category: Category,
) : suspend (Drawable) -> Unit {
    /**
     * The state is cast to FeedSuccessState at each use, so a state of any other type throws
     * ClassCastException when a drawable arrives.
     */
    override suspend fun invoke(
        drawable: Drawable,
    ): Unit = ClipsFragment.updateBackground(
        host,
        drawable,
        (styleInfo as FeedSuccessState).feedTitleImageUrl,
        (styleInfo as FeedSuccessState).feedTitle,
        (styleInfo as FeedSuccessState).currentClip,
        category
    )
}
