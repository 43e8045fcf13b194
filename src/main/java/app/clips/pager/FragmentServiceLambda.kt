/*
 * Returns a service chosen by kind. Kind 0 casts the fragment to ClipsFragment and returns its
 * sync coordinator. Any other kind casts it to PlaybackFragment and returns its playback
 * controller. A fragment of the wrong type throws ClassCastException.
 */
package app.clips.pager

import app.di.FeatureComponent
import screens.PlaybackFragment

class FragmentServiceLambda(
    private val kind: Int,
    private val fragment: androidx.fragment.app.Fragment,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> ((fragment as ClipsFragment).appComponent.value as FeatureComponent).getSyncCoordinator()
        else -> ((fragment as PlaybackFragment).rootLazy.value as FeatureComponent).getPlaybackController()
    }
}
