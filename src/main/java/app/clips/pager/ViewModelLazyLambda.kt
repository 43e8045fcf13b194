package app.clips.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.clips.ClipsCleaner
import app.di.FeatureComponent

class ViewModelLazyLambda(
    private val target: Any,
    private val type: Int
) : () -> Any {
    // Type 0 resolves the ClipsCleaner from the component; any other value yields the creation extras of the owner.
    override fun invoke(): Any = when (type) {
        // Casts throw if the target is not a ComponentHolder backed by FeatureComponentImpl.
        0 -> ((target as ComponentHolder).component as FeatureComponent).clipsCleanerProvider.get() as ClipsCleaner
        else -> {
            // Reading the lazy here forces the owner to be created on first use.
            val owner = (target as Lazy<*>).value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
