/*
 * Draws yellow text lines that report the story pager's state. The init block subscribes to the
 * story, page and loading flows in the given lifecycle scope and registers a page change callback,
 * giving this overlay to each handler. The draw method reads the latest flow values and ViewPager2
 * fields each time it runs.
 */
package app.view

import android.graphics.Canvas
import android.graphics.Color
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.viewpager2.widget.ViewPager2
import com.torsano.ui.pager.StoryPagerViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DebugOverlay(
    private val pagerViewModel: StoryPagerViewModel,
    private val viewPager: ViewPager2,
    scope: LifecycleCoroutineScope
) : TextOverlayDrawable() {

    private val pagerState = pagerViewModel.storyState
    private val dimRatio = 0.02f
    private val dimAlpha = 0.5f

    init {
        textPaint.apply {
            color = Color.YELLOW
        }
        textColor = Color.YELLOW
        pagerState.currentStoryState.filterNotNull().onEach(StoryUpdateLambda(this)).launchIn(scope)
        pagerState.currentPageState.filterNotNull().onEach(PageUpdateLambda(this)).launchIn(scope)
        pagerViewModel.loadingFlow.onEach(TransitionInvalidator(this)).launchIn(scope)
        viewPager.registerOnPageChangeCallback(PageSelectionRefresher(this))
    }

    override val topRatio = dimRatio
    override val leftRatio = dimAlpha

    override fun draw(canvas: Canvas) {
        // The cursor is reset before any line is drawn, so every frame starts its lines at
        // topOffset.
        cursorY = topOffset
        drawLine(canvas, "Transition  ${pagerViewModel.loadingFlow.value} ")
        // Each id is cut to its first six characters, and a missing story or page prints as null
        // through the string template.
        drawLine(canvas, "Current ids " + "${pagerState.currentStoryState.value?.id?.take(6)}/" + pagerState.currentPageState.value?.id?.take(6))
        drawLine(canvas, "Current idx " + "${pagerState.currentStoryState.value?.let { pagerState.getStoryPosition(it) }}/" + pagerState.currentPageState.value?.let { pagerState.getPageNumber(it) })
        drawLine(canvas, "Current pager idx " + "${viewPager.currentItem}")
        drawLine(canvas, "Current pager count " + "${viewPager.adapter?.itemCount}")
    }
}
