/*
 * Resolves one of three values by kind: the scope id from the activity intent, the controller from
 * a ClipViewModel's scope dependencies, or a flow combining a page's selection and paused state.
 */
package app.clips.pager

import androidx.core.content.IntentCompat as IntentParcels
import app.storyteller.viewer.ScopeId
import app.clips2.ClipScopeManager.ScopeDependencies
import app.pager.flows.BooleanAndNotCombiner
import com.torsano.ui.pager.ClipViewModel
import com.torsano.ui.pager.pages.BasePageViewModel
import kotlinx.coroutines.flow.combine

class LazyDependencyProvider(
    private val source: Any,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // IntentCompat chooses the typed or legacy extra lookup by API level; an absent scope id
        // throws IllegalStateException.
        0 -> IntentParcels.getParcelableExtra((source as ClipsActivity).intent, "ARG_SCOPE_ID", ScopeId::class.java)
            ?: throw IllegalStateException(
                "Missing parcelable type:" + ScopeId::class.java.simpleName + " for key: ARG_SCOPE_ID"
            )
        1 -> ((source as ClipViewModel).component.scopeDependenciesProvider.get() as ScopeDependencies)._controller
        else -> {
            val viewModel = source as BasePageViewModel
            combine(viewModel.isSelected, viewModel.pausedState, BooleanAndNotCombiner()::invoke)
        }
    }
}
