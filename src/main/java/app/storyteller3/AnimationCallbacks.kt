package app.storyteller3

import android.view.animation.Animation
import app.stories.list.StoryClickCallback

/** Default for playShrinkAnimation: nothing runs after the shrink. */
object DoNothingClickCallback : StoryClickCallback {
    override fun onAnimationComplete() = Unit
}

/** Runs when a fade-out animation has finished. */
fun interface FadeCallback {
    fun onFadeComplete()
}

/** Default for fadeOut: nothing runs after the fade. */
object DoNothingFadeCallback : FadeCallback {
    override fun onFadeComplete() = Unit
}

/** Calls the callback once the shrink animation ends. */
class AnimationEndListener(private val callback: StoryClickCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit
    override fun onAnimationEnd(animation: Animation?) = callback.onAnimationComplete()
    override fun onAnimationRepeat(animation: Animation?) = Unit
}

/** Calls the callback once the fade-out animation ends. */
class FadeOutAnimationListener(private val callback: FadeCallback) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit
    override fun onAnimationEnd(animation: Animation?) = callback.onFadeComplete()
    override fun onAnimationRepeat(animation: Animation?) = Unit
}
