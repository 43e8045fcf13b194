/*
 * Produces one of two values by kind. Kind 0 gives the clip fragment's fake-clip argument flag.
 * Any other kind gives the story navigator from a StoryPagerViewModel's scope.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryPagerViewModel
import app.di.FeatureComponent

internal class ClipFakeArgumentLambda(private val target: Any, private val kind: Int) : Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> {
                // A missing argument reads as false.
                return (target as ClipFragment).requireArguments().getBoolean("ARG_CLIP_IS_FAKE", false)
            }
            else -> {
                return ((target as StoryPagerViewModel).scope as FeatureComponent).storyNavigatorProvider.get()
            }
        }
    }
}
