/*
 * Registers ProductDetailViewModel in a Koin module, resolving its constructor arguments by type.
 */
package di10

import app.product.ProductDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

object ProductDetailModule {
    val module = module {
        viewModelOf(::ProductDetailViewModel)
    }
}
