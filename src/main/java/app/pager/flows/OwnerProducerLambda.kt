package app.pager.flows

import androidx.lifecycle.ViewModelStoreOwner

/** Resolves a view-model owner from its producer (for the image page, its parent, the story's fragment). */
class OwnerProducerLambda(private val producer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
