/*
 * A no-argument function that acts on index. 0 returns the fragment itself, 1 requests playback on
 * a ClipFragment and hides its playcard image, and any other value returns the ScopeId from the
 * fragment's arguments.
 */
package app.clips.pager

import android.view.View
import androidx.fragment.app.Fragment
import app.pager.flows.StorytellerEngagementFragment
import app.storyteller.viewer.ScopeId

internal class LifecycleOwnerProvider(
    private val fragment: Fragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (index) {
            0 -> fragment
            // This branch returns Unit, because the lambda ends in an assignment.
            1 -> (fragment as ClipFragment).run {
                // tryEmit never suspends, so the request is dropped if the flow cannot take it.
                clipPagerViewModel.playRequests.tryEmit(Unit)
                binding.clipVideo.storytellerVideoPagePlaycardImage.visibility = View.GONE
            }
            else -> {
                // ARG_SCOPE_ID is required; if it is missing, error throws an
                // IllegalStateException naming the type and key.
                val parcelable = androidx.core.os.BundleCompat.getParcelable(
                    (fragment as StorytellerEngagementFragment).requireArguments(),
                    "ARG_SCOPE_ID",
                    ScopeId::class.java,
                ) ?: error("Missing parcelable type:${ScopeId::class.java.simpleName} for key: ARG_SCOPE_ID")
                parcelable as ScopeId
            }
        }
}
