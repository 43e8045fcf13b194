/*
 * Supplies creation extras for a view model lookup from a lazily resolved owner.
 */
package app.clips.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

public class CreationExtrasLambda(private val owner: Lazy<ViewModelStoreOwner>, private val variant: Int) : Function0<CreationExtras> {
  override operator fun invoke(): CreationExtras {
    // Both variants give the same result: the owner's default extras when it has a default
    // factory, otherwise CreationExtras.Empty; reading owner.value resolves the lazy on first
    // call.
    return when (this.variant) {
      0 -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
          CreationExtras.Empty
      else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?:
          CreationExtras.Empty
    }
  }
}
