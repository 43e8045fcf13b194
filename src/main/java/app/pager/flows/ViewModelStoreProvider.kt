/*
 * Delegates to the supplier on every call and returns whatever ViewModelStoreOwner it yields.
 */
package app.pager.flows

import androidx.lifecycle.ViewModelStoreOwner
import app.clips.pager.ViewModelStoreSupplier

class ViewModelStoreProvider(private val supplier: ViewModelStoreSupplier) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = supplier.invoke()
}
