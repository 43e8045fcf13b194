package app.clips.pager

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Provides the view model store of the lazily resolved owner.
 */
class ViewModelStoreLambda2(private val viewModelLazy: Lazy<*>) : () -> Any {

    override fun invoke(): Any {
        // Throws ClassCastException if the lazy value is not a ViewModelStoreOwner.
        return (viewModelLazy.value as ViewModelStoreOwner).viewModelStore
    }
}
