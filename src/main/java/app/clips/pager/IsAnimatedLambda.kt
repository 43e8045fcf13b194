/*
 * Arity 0 reads the ARG_IS_ANIMATED flag from a ClipsFragment's arguments, defaulting to false.
 * Any other arity returns the playbackController of the FeatureComponent in a StoryScopeHolderB's
 * lazy component.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import app.di.FeatureComponent
import app.pager.flows.StoryScopeHolderB

class IsAnimatedLambda(
    val fragment: Fragment,
    val arity: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (arity) {
            0 -> {
                val clipsFragment = fragment as ClipsFragment

                clipsFragment.let {
                    // requireArguments throws if the fragment has no arguments bundle.
                    it.requireArguments().getBoolean("ARG_IS_ANIMATED", false)
                }
            }
            else -> {
                ((fragment as StoryScopeHolderB).componentLazy.value as FeatureComponent).playbackController
            }
        }
    }
}
