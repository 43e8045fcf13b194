/*
 * Returns the lazily created owner's ViewModelStore; the owner is created on the first call and
 * reused after.
 */
package app.pager.flows

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProvider2(
    private val viewModelLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore {
        return viewModelLazy.value.viewModelStore
    }
}
