/*
 * Type 0 gets a clip service from the FeatureComponent held in a ClipDetailViewModel's
 * lazyRepository. Any other type unwraps a Lazy ViewModelStoreOwner and returns its default
 * creation extras, or CreationExtras.Empty when the owner has no default factory.
 */
package app.clips.pager

import app.di.FeatureComponent

class ViewModelProviderLambda(
    val paramValue: Any,
    val type: Int
) : () -> Any {
    override operator fun invoke(): Any {
        return when (type) {
            0 -> {
                val paramValue2 = paramValue as ClipDetailViewModel
                val paramValue3 = paramValue2.lazyRepository.value  as FeatureComponent
                paramValue3.clipServiceProvider.get()
            }
            else -> {
                val paramValue2 = (paramValue as kotlin.Lazy<Any>).value as androidx.lifecycle.ViewModelStoreOwner
                val paramValue3 = paramValue2 as? androidx.lifecycle.HasDefaultViewModelProviderFactory
                paramValue3?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        }

    }
}
