/*
 * Draws cyan debug text about the pager view model and the ViewPager2, starting at 80% of the
 * height. The init block collects three view-model flows in the given scope and registers a
 * page-change callback built from this drawable; the flow collectors only invalidate. draw then
 * reads current values directly. isResumed and allClips are never observed, so their shown values
 * refresh only when something else triggers a redraw.
 */
package app.view

import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.pager.ClipPagerViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class DebugOverlayDrawable(
    private val pagerViewModel: ClipPagerViewModel,
    private val pager: ViewPager2,
    scope: LifecycleCoroutineScope
) : TextOverlayDrawable() {

    /**
     * The text block starts at 80% of the height with a 5% left margin; each state change only
     * triggers a redraw.
     */
    override val topRatio = .8f

    override val leftRatio = .05f

    init {
        textPaint.color = Color.CYAN
        textColor = Color.CYAN
        pagerViewModel.also {
            val clipCollectionState = it.clipCollectionState
            clipCollectionState
                .onEach { invalidateSelf() }
                .launchIn(scope)

            val pageIndexState = it.pageIndexState
            pageIndexState
                .onEach { invalidateSelf() }
                .launchIn(scope)

            val transitioningState = it.isTransitioning
            transitioningState
                .onEach { invalidateSelf() }
                .launchIn(scope)

            pager.registerOnPageChangeCallback(PageSelectionInvalidator(this))
        }
    }

    override fun draw(canvas: Canvas) {
        // The cursor goes back to the top offset on each draw, so every frame writes its lines
        // from the same starting row.
        cursorY = topOffset
        drawLine(canvas, "Resumed  ${pagerViewModel.isResumed.value} ")
        drawLine(canvas, "Transition  ${pagerViewModel.isTransitioning.value} ")

        drawLine(
            canvas,
            "Current id ${pagerViewModel.clipCollectionState.value.id}"
        )
        val allClips = pagerViewModel.allClips.value
        val current = pagerViewModel.clipCollectionState.value
        // If current is not in allClips, indexOf gives -1 and this shows 0/n; otherwise index 2 of
        // 5 clips shows 3/5.
        val currentIdx = "${allClips.indexOf(current) + 1}/${allClips.size}"
        drawLine(canvas, "Current idx $currentIdx")

        drawLine(
            canvas,
            "Current title ${pagerViewModel.clipCollectionState.value.title}"
        )
        drawLine(canvas, "Current pager idx ${pager.currentItem} ")
        // Shows null while the pager has no adapter.
        drawLine(canvas, "Current pager count ${pager.adapter?.itemCount}")
    }
}
