/*
 * Returns one of two values depending on kind. The branches are the reverse of StoryPagerLambda's:
 * kind 0 reads from a Lazy owner, and any other kind treats the receiver as a ComponentActivity.
 */
package app.clips.pager

import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelStoreLambda3(
    private val receiver: Any,
    private val kind: Int
) : Function0<Any> {
    override operator fun invoke(): Any = when(kind) {
        // 0: creation extras of the lazily resolved owner
        0 ->  {
            // Reading value computes the Lazy on first access. An owner without a default factory
            // falls back to CreationExtras.Empty.
            val owner = (receiver as Lazy<*>).value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
        // otherwise: the activity's view model store
        else ->  (receiver as ComponentActivity).viewModelStore
    }
}
