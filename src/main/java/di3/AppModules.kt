/*
 * Koin module whose factory builds a new SaveDealUseCase on every injection, resolving its
 * dependency with get().
 */
package di3

import app.usecase.SaveDealUseCase

import org.koin.dsl.module

object AppModules {

    val appModule = module {

        factory { SaveDealUseCase(get()) }
    }
}
