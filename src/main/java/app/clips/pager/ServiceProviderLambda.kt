/*
 * Returns a dependency chosen by kind. Kind 0 gets the clip service provider from a
 * ClipShareViewModel's media component. Any other kind gets the playback controller from a
 * FragmentWithArgs root component. A mismatched target throws ClassCastException.
 */
package app.clips.pager

import app.di.FeatureComponent
import app.pager.flows.FragmentWithArgs

class ServiceProviderLambda(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ((target as ClipShareViewModel).mediaService.value as FeatureComponent).clipServiceProvider.get()
        else -> (((target as FragmentWithArgs).rootLazy.value as FeatureComponent).getPlaybackController())
    }
}
