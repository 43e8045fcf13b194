/*
 * Provides one of two values on demand, chosen by kind: the share-story launcher from a view
 * model's component, or a fragment's ScopeId argument.
 */
package app.clips.pager

import com.torsano.ui.pager.StoryViewModel
import androidx.core.os.BundleCompat
import app.di.FeatureComponent
import app.storyteller.viewer.ScopeId
import app.clips.pager.StoryFragment

// Two producers share this class; kind selects which one runs.
class ScopeIdLazy(private val target: Any, private val kind: Int) : () -> Any {

    override fun invoke(): Any = when (kind) {
        // The target must be a StoryViewModel whose scope is a FeatureComponent, or the cast
        // throws.
        0 -> ((target as StoryViewModel).scope as FeatureComponent).shareStoryLauncherProvider.get()
        else -> {
            val bundle = (target as StoryFragment).requireArguments()
            // A missing ARG_SCOPE_ID argument throws IllegalStateException naming the type and
            // key.
            BundleCompat.getParcelable(bundle, "ARG_SCOPE_ID", ScopeId::class.java)
                ?: throw IllegalStateException("Missing parcelable type:" + ScopeId::class.java.simpleName + " for key: ARG_SCOPE_ID")
        }
    }

}
