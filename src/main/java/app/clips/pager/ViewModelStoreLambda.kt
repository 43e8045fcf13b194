/*
 * Returns the owner's view model store, resolving the lazy owner on first call.
 */
package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(private val ownerLazy: Lazy<ViewModelStoreOwner>) : Function0<Any> {
    public override fun invoke(): Any =
            ownerLazy.value.viewModelStore
}
