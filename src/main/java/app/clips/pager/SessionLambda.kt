package app.clips.pager

import app.di.FeatureComponent

/**
 * The scope's activity delegate, which the viewing session's events and the user's interactions
 * are sent through. The activity's component must be a FeatureComponent or the cast throws.
 */
class SessionLambda(private val activity: ClipsActivity, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Any {
    override fun invoke(): Any = (activity.scope.value as FeatureComponent).activityDelegateProvider.get()
}
