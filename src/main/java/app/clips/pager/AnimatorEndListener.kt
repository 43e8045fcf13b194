/*
 * Wraps one callback as an Animator listener; it runs from onAnimationEnd, which Android also
 * calls after a cancel.
 */
package app.clips.pager

import android.animation.Animator

public class AnimatorEndListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
  }

  override fun onAnimationEnd(animation: Animator) {
    onEnd()
  }

  override fun onAnimationRepeat(animation: Animator) {
  }

  override fun onAnimationCancel(animation: Animator) {
  }
}
