package app.clips.pager

import app.di.FeatureComponent

/**
 * Lambda shared by two call sites:
 * type 0 asks a [ClipsFragment]'s pager for the source of its story;
 * any other type reads the clips filter from a [ClipFeedHolder]'s tracker component.
 */
internal class PagerSourceLambda(
    val target: Any,
    val type: Int,
) : Function0<Any?> {
    /**
     * The target's expected class depends on type; a mismatch throws a ClassCastException.
     */
    override fun invoke(): Any? = when (type) {
        0 -> {
            val fragment = target as ClipsFragment
            // The story id is read at call time, so the source follows the currently shown story.
            fragment.pager.getSource(fragment.getStoryId())
        }

        else -> ((target as ClipFeedHolder).answerTracker.value as FeatureComponent)
            .clipsFilterProvider.get()
    }
}
