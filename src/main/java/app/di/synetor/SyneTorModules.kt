/*
 * Koin module: each SyneTorRepository request builds a new instance from three injected arguments,
 * while LocalCache is shared.
 */
package app.di.synetor

import synetor.data.SyneTorRepositoryImpl
import synetor.data.LocalCache
import synetor.SyneTorRepository
import org.koin.dsl.module

val module = module {
    factory<SyneTorRepository> { SyneTorRepositoryImpl(get(), get(), get()) }
    single { LocalCache() }
}
