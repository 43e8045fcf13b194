/*
 * Returns a value chosen by kind. Kind 0 reloads a StoryFragment's view model and returns Unit.
 * Kind 1 reads a scope id from a CategoryDetailsFragment's arguments. Any other kind resolves a
 * lazy ViewModelStoreOwner and returns its default creation extras, or CreationExtras.Empty if it
 * has no default factory.
 */
package app.clips.pager

import androidx.core.os.BundleCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment
import app.storyteller.viewer.ScopeId

class PagerSupplierLambda(
    private val kind: Int,
    private val target: Any,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            (target as StoryFragment).viewModel.reload()
            Unit
        }
        // Falls back to the DEFAULT_DATA_SOURCE scope when there are no arguments or no
        // ARG_SCOPE_ID parcelable.
        1 -> (target as CategoryDetailsFragment).arguments?.let { BundleCompat.getParcelable(it, "ARG_SCOPE_ID", ScopeId::class.java) } ?: ScopeId.from("DEFAULT_DATA_SOURCE")
        else -> ((target as kotlin.Lazy<*>).value as ViewModelStoreOwner).let { if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty }
    }
}
