package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the ViewModelStoreOwner returned by [provider].
 *
 * @param provider Lambda returning owner
 */
class ViewModelOwnerSupplier(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Calls the provider on every invocation, so the owner is looked up each time and never
     * cached.
     */
    override fun invoke(): ViewModelStoreOwner = provider()
}
