/*
 * Returns the provider's result cast to j1_2, throwing otherwise.
 */
package app.search5

import androidx.lifecycle.j1_2
import app.clips.pager.OwnerProducer

class ViewModelStoreSupplier(val provider: OwnerProducer) : () -> j1_2 {
    override fun invoke(): j1_2 = provider.invoke() as j1_2
}
