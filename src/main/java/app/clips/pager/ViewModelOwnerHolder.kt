package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds the ViewModelStoreOwner returned by [provider].
 *
 * @param provider Lambda returning owner
 */
class ViewModelOwnerHolder(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    /**
     * Calls the provider on every invocation; nothing is stored between calls.
     */
    override fun invoke(): ViewModelStoreOwner = provider()
}
