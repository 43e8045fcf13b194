/*
 * Supplies the creation extras used to build a view model, taken from a store owner that is
 * resolved lazily.
 */
package app.pager.flows

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DefaultCreationExtrasProvider(private val viewModelLazy: Lazy<ViewModelStoreOwner>) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Reading the Lazy here defers resolving the owner until extras are first requested, not
        // when this provider is built.
        val owner = viewModelLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners without a default factory get empty extras rather than an error.
            CreationExtras.Empty
        }
    }
}
