/*
 * Copies a window transition's progress into ClipPagerActivity. animateState is true while the
 * transition starts, pauses or resumes, and end or cancel sets both animateState and willAnimate
 * to false. Building the listener also launches DelayedHideLambda.
 */
package app.clips.pager

import android.transition.Transition
import androidx.lifecycle.lifecycleScope
import com.torsano.ui.pager.ClipPagerActivity
import kotlinx.coroutines.launch

class ClipTransitionListener(
    private val activity: ClipPagerActivity,
) : Transition.TransitionListener {

    init {
        // The launched work is cancelled with the activity's lifecycle.
        val scope = activity.lifecycleScope
        // The launch happens in the constructor rather than in a transition callback, so the
        // delayed hide runs even if no transition ever starts.
        scope.launch { DelayedHideLambda(activity).invoke() }
    }

    override fun onTransitionCancel(transition: Transition) {
        // Cancel resets the same two flags as end, so a cancelled transition does not leave the
        // activity marked as animating.
        activity.animateState.value = false
        activity.willAnimate = false
    }

    override fun onTransitionEnd(transition: Transition) {
        activity.animateState.value = false
        activity.willAnimate = false
    }

    override fun onTransitionPause(transition: Transition) {
        activity.animateState.value = true
    }

    override fun onTransitionResume(transition: Transition) {
        activity.animateState.value = true
    }

    override fun onTransitionStart(transition: Transition) {
        activity.animateState.value = true
    }
}
