/*
 * Registers ProductDetailsViewModel in a Koin module, resolving its constructor arguments by type.
 */
package di10

import app.productdetails2.ProductDetailsViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object DetailsModule {
    val module = module {
        viewModelOf(::ProductDetailsViewModel)
    }
}
