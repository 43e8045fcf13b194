/*
 * Exposes the provider's result as a ViewModelStoreOwner and throws a cast error if it returns
 * anything else.
 */
package app.stories.ui

import androidx.lifecycle.ViewModelStoreOwner
import app.clips.pager.ViewModelStoreOwnerProvider

class ViewModelStoreOwnerLambda(
    val provider: ViewModelStoreOwnerProvider,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider.invoke() as ViewModelStoreOwner
}
