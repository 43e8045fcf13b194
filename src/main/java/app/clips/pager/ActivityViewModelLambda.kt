package app.clips.pager

import androidx.activity.ComponentActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelLambda(
    private val target: Any,
    private val type: Int
) : () -> Any {
    // Type 0 yields the activity's view model store; any other value yields the creation extras of the owner.
    override fun invoke(): Any = when (type) {
        // Throws ClassCastException unless the target is a ComponentActivity.
        0 -> (target as ComponentActivity).viewModelStore
        else -> {
            // Falls back to empty extras when the owner has no default factory.
            val owner = (target as Lazy<*>).value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
