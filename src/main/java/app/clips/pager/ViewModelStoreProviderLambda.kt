/*
 * Calls the producer on every invocation and casts its result to ViewModelStoreOwner.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProviderLambda(
    private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
