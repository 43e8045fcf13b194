/*
 * Declares a Koin module that provides three order repository types, and builds a new instance on
 * each request.
 */
package app.service.di

import app.order2.OrderRepositoryBox
import app.order2.OrderRepositoryCell
import app.order2.OrderRepositoryRef
import org.koin.core.module.Module
import org.koin.dsl.module

object ServiceModule {

    val module: Module = module {
        // Each `get()` resolves the single constructor argument by its type from the container.
        factory { OrderRepositoryRef(get()) }
        factory { OrderRepositoryBox(get()) }
        factory { OrderRepositoryCell(get()) }
    }

}
