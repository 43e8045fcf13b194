/*
 * Returns a value chosen by kind. Kind 0 gives the select-clip use case from a ClipsFragment's
 * FeatureComponent scope. Any other kind gives the fragment itself.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import app.di.FeatureComponent

internal class FragmentLambda(private val fragment: Fragment, private val kind: Int) : Function0<Any> {
    public override fun invoke(): Any {
        when (kind) {
            0 -> {
                return ((fragment as ClipsFragment).scope as FeatureComponent).selectClipUseCaseProvider.get()
            }
            else -> {
                return fragment
            }
        }
    }
}
