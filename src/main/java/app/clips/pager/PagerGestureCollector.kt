/*
 * Drives a drag-to-dismiss gesture on the story pager. Vertical drag events move, shrink and fade
 * the pager container, and they record progress in fields on the activity. A drag-end event then
 * either asks the view model to finish with a gesture reason, or animates the container back to
 * its resting place. The two branches share dragStart and dragDistance, so a release can only
 * dismiss after a downward drag has set dragStart.
 */
package app.clips.pager

import android.graphics.Color
import com.torsano.domain.entities.ClosedReason
import com.torsano.ui.pager.StoryPagerActivity
import kotlin.math.abs
import app.clips.pager.PageEvent as GestureEvent
import app.clips.pager.PageDragEnd as GestureReleaseEvent

class PagerGestureCollector(private val activity: StoryPagerActivity) : suspend (GestureEvent) -> Unit {
    override suspend fun invoke(event: GestureEvent) {
        if (event is PageDragVertical) {
            activity.logger().info(
                "${activity::class.java.simpleName}: onGestureEvent $event, distance = ${event.distance}",
                tag = "Storyteller"
            )
            // Only downward drags (positive distance) change the view. Other vertical events are
            // logged and ignored.
            if (event.distance > 0) {
                activity.viewModel.isDismissDragging.value = true
                // d is the fraction of the pager height still uncovered. For example, a 200px drag
                // on a 1000px pager gives d = 0.8.
                val d = 1f - abs(event.distance) / activity.pager.height
                // The pager never shrinks below 95% while dragging
                val velocity = if (d < 0.95f) 0.95f else d

                // While d*d stays above 0.4 (d above about 0.63), the offset follows the drag, for
                // example 0.64 * 200 = 128px. Past that point dragDistance stops updating, so the
                // container holds at the last stored offset.
                if (d * d > 0.4f) {
                    activity.dragDistance = d * d * event.distance
                }
                activity.binding.run {
                    storytellerStoryPagerContainer.y = root.y + (if (d * d > 0.4f) d * d * (event.distance) else activity.dragDistance) + root.paddingTop
                    storytellerStoryPagerContainer.pivotY = 0f
                    storytellerStoryPagerContainer.scaleX = velocity
                    storytellerStoryPagerContainer.scaleY = velocity
                    root.setBackgroundColor(Color.BLACK)
                    // The background fades in step with d. At d = 0.8 the alpha is 204 of 255.
                    root.background.alpha = (d * 255).toInt()
                }
                // The last d is kept so the release branch can compare it with dragThreshold.
                activity.dragStart = d
            }
        } else if (event is GestureReleaseEvent) {
            activity.logger().info(
                "${activity::class.java.simpleName}: onGestureEvent $event",
                tag = "Storyteller"
            )
            activity.viewModel.isDismissDragging.value = false
            activity.dragDistance = 0f
            // Dismisses only if a downward drag happened and the uncovered fraction fell below the
            // threshold. Otherwise the container snaps back over 100 ms with an opaque background.
            if (activity.dragStart > 0 && activity.dragStart < activity.dragThreshold) {
                activity.viewModel.requestFinish(ClosedReason.GESTURE)
            } else {
                GestureAnimator.apply {
                    activity.binding.run {
                        root.setBackgroundColor(Color.BLACK)
                        root.background.alpha = 255
                        storytellerStoryPagerContainer.animate()
                            .y(root.y + root.paddingTop)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setListener(AnimatorEndListener(this@apply))
                            .setDuration(100)
                    }
                }
            }
        }
    }
}
