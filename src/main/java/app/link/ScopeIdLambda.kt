/*
 * switchId selects between a LinkActivity's theme provider, a StoryFragment's ScopeId read from
 * its arguments, and an engagement fragment's feature scope taken from its story view model.
 */
package app.link

import app.clips.pager.StoryFragment
import androidx.core.os.BundleCompat
import app.pager.flows.StorytellerEngagementFragment
import app.storyteller.viewer.ScopeId
import com.torsano.ui.link.LinkActivity

class ScopeIdLambda(private val capture: Any, private val switchId: Int) : () -> Any {

    override fun invoke(): Any = when (switchId) {
        0 -> (capture as LinkActivity).themeProvider
        // Unlike ScopeArgsLambda, a missing id here does not throw.
        1 -> {
            val captured = capture as StoryFragment
            // Falls back to the default data source when no scope id was passed
            BundleCompat.getParcelable(captured.requireArguments(), "ARG_SCOPE_ID", ScopeId::class.java) ?: ScopeId.from("DEFAULT_DATA_SOURCE")
        }
        else -> {
            // The view model's scope must be a FeatureComponent; any other scope throws
            // ClassCastException.
            val viewModelClip = capture as StorytellerEngagementFragment
            (viewModelClip.storyViewModel.scope as app.di.FeatureComponent).featureScope
        }
    }
}
