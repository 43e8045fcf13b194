/*
 * Combines two deferred actions in one class, chosen by type. Type 0 calls the activity view
 * model's unfollowCategory with a null category, using extra as the source, and returns Unit,
 * while any other type resolves a view model provider factory.
 */
package app.stories.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity
import java.io.Serializable

class UnfollowDismissLambda(
    val type: Int,
    val target: Any,
    val extra: Serializable,
) : () -> Any {

    override fun invoke(): Any = when (type) {
        0 -> {
            (target as ClipCategoryDetailsActivity).viewModel
                .unfollowCategory(null, extra as ClipLocation)
            Unit
        }

        else -> {
            // extra must be a Lazy that yields a ViewModelStoreOwner; that owner's default factory
            // is used when it has one, otherwise the fragment target's.
            val owner = (extra as Lazy<*>).value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (target as Fragment).defaultViewModelProviderFactory
        }
    }
}
