/*
 * Supplies one of two objects by type: 0 builds an integration from the fragment's shared state,
 * scope ID and logger, and any other value returns the view model store of the owner held in a
 * Lazy target.
 */
package app.stories.ui

import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

class ViewModelLambda(
    val target: Any,
    val type: Int,
) : () -> Any {
    override fun invoke(): Any = when (type) {
        0 -> (target as CategoryDetailsFragment).let { fragment ->
            val integration = fragment.sharedState.value
            val scopeId = fragment.scopeId.value
            integration.integrationFactory(scopeId, fragment.logger)
        }
        else -> ((target as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
    }
}
