package app.clips.pager

import android.transition.Transition
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.NotLifecycleOwnerException
import com.torsano.ui.pager.ClipPagerActivity
import kotlinx.coroutines.launch

class ClipTransitionListener(
    private val activity: ClipPagerActivity,
) : Transition.TransitionListener {

    init {
        // Throws at construction if the activity is not a LifecycleOwner; the launched work is
        // cancelled with its lifecycle.
        val owner = (activity as? LifecycleOwner) ?: throw NotLifecycleOwnerException()
        val scope = owner.lifecycleScope
        scope.launch(
            block = DelayedHideLambda(activity),
        )
    }

    /**
     * Cancel and end both clear the animating flag and willAnimate, so a cancelled transition
     * leaves the same state as a finished one.
     */
    override fun onTransitionCancel(transition: Transition) {
        activity.animateState.value = false
        activity.willAnimate = false
    }

    override fun onTransitionEnd(transition: Transition) {
        activity.animateState.value = false
        activity.willAnimate = false
    }

    /**
     * Pause still counts as animating, keeping animateState true until the transition ends or is
     * cancelled.
     */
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
