package app.clips.pager

import app.di.FeatureComponent

/**
 * Kind 0 gives the scope's story navigator (next and previous story requests); any other kind the
 * scope's playback store. The activity's component must be a FeatureComponent or the cast throws.
 */
class StoryLambda(private val activity: ClipsActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val component = activity.scope.value as FeatureComponent
        return when (kind) {
            0 -> component.storyNavigatorProvider.get()
            else -> component.playbackStore.get()
        }
    }
}
