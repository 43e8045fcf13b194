/*
 * Koin module that builds a new `MenuOptionDependencies` on each request, with both arguments
 * resolved by type.
 */
package app.synetor.di

import app.synetor.menu.MenuOptionDependencies
import org.koin.core.module.Module
import org.koin.dsl.module

object SyneTorModule {

    val module: Module = module {
        factory {
            MenuOptionDependencies(get(), get())
        }
    }

}
