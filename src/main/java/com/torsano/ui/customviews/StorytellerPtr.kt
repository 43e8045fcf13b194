/*
 * Publishes how far the pull-to-refresh indicator has been dragged, as a value from 0 to 1 in
 * dragState. Each layout pass finds the first ImageView child, divides its bottom by
 * progressViewEndOffset and clamps the result. A non-zero value is published at once, while a
 * return to zero is published only after a 200 ms delay that a later non-zero value or detaching
 * cancels.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout as RefreshLayout
import kotlinx.coroutines.CoroutineScope as createScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class StorytellerPtr(
        context: Context,
        attrs: AttributeSet?,
) : RefreshLayout(context, attrs) {

    private var refreshJob: Job? = null
    /**
     * Only this class writes the value inside the shown code. Because it is a StateFlow,
     * collectors see only the latest value, and equal consecutive values are not emitted again.
     */
    internal val _dragState: MutableStateFlow<Float> = MutableStateFlow(0f)
    val dragState: StateFlow<Float> = _dragState.asStateFlow()
    /**
     * The scope runs on the main dispatcher, so the delayed write happens on the UI thread, the
     * same thread that writes directly in onLayout.
     */
    private val scope = createScope(Dispatchers.Main)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the pending job stops a delayed zero from being published after the view is
        // gone.
        refreshJob?.cancel()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val progressViewEndOffset = progressViewEndOffset
        var progressView: View? = null
        // The first ImageView child is taken as the progress indicator. With none, the bottom
        // counts as 0 and the progress is 0.
        for (child in children) {
            if (child is ImageView) {
                progressView = child
                break
            }
        }
        // For example, an indicator bottom of 60px with progressViewEndOffset 120 gives 0.5. A
        // bottom beyond the offset clamps to 1.
        val drag = (progressView?.bottom ?: 0).toFloat() / progressViewEndOffset
        val dragProgress = drag.coerceIn(0f, 1f)
        // A zero is delayed so that a short dip to zero followed by a non-zero value within 200 ms
        // never reaches collectors.
        if (dragProgress == 0f) {
            refreshJob?.cancel()
            refreshJob = scope.launch {
                delay(200)
                _dragState.value = dragProgress
            }
        } else {
            refreshJob?.cancel()
            _dragState.value = dragProgress
        }
    }

    companion object

}
