package app.clips.pager

import app.di.FeatureComponent

/**
 * Kind 0 gives the scope's story open tracker (the viewing session's events); any other kind the
 * scope's activity delegate, which the user's interactions are sent through.
 */
class SessionLambda(private val activity: ClipsActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val component = activity.scope.value as FeatureComponent
        return when (kind) {
            0 -> component.storyOpenTrackerProvider.get()
            else -> component.activityDelegateProvider.get()
        }
    }
}
