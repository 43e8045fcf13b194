/*
 * Builds the Koin module that supplies the four location use cases, each built from one dependency
 * resolved by get().
 */
package di

import location.ClearLocationUseCase
import location.FetchLocationUseCase
import location.ObserveLocationUseCase
import location.UpdateLocationUseCase
import org.koin.dsl.module

/**
 * Registers factories for the location use cases.
 */

val appModule =
    module {
        // A factory creates a new instance on every request, so callers never share one.
        factory<ClearLocationUseCase> { ClearLocationUseCase(get()) }
        factory<UpdateLocationUseCase> { UpdateLocationUseCase(get()) }
        factory<ObserveLocationUseCase> { ObserveLocationUseCase(get()) }
        factory<FetchLocationUseCase> { FetchLocationUseCase(get()) }
    }
