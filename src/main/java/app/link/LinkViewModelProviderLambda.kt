/*
 * switchId selects among three producers. Branch 0 builds a LinkViewModelFactory from a
 * LinkActivity's tracker and url. Branch 1 looks up a ClipFragment's scope controller by its scope
 * id. Any other value returns the feature scope of a StoryScopeHolderB's story view model.
 */
package app.link

import app.clips.pager.ClipFragment
import app.pager.flows.StoryScopeHolderB
import com.torsano.ui.link.LinkActivity

class LinkViewModelProviderLambda(private val capture: Any, private val switchId: Int) : () -> Any {

    override fun invoke(): Any = when (switchId) {
        0 -> {
            val captured = capture as LinkActivity
            // Throws NullPointerException if the activity's tracker is still null when this runs.
            val factory = captured.tracker!!
            val url = captured.url
            LinkViewModelFactory(factory, url)
        }
        1 -> {
            val captured = capture as ClipFragment
            val storytellerClipsControllerManager = com.torsano.getDi().clipScopeManager
            val scopeId = captured.scopeId
            storytellerClipsControllerManager.getScopeControllerById(scopeId)
        }
        else -> {
            val viewModelClip = capture as StoryScopeHolderB
            (viewModelClip.storyViewModel.scope as app.di.FeatureComponent).featureScope
        }
    }
}
