/*
 * Koin module that declares one shared SearchRepository and a RecentSearchesRepository created
 * anew for each request. Koin resolves their constructor arguments.
 */
package app.koin

import app.data.search.RecentSearchesRepository
import app.data.search.SearchRepository
import recentsearch.RecentSearchRepository
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

public val module: Module = module {
    singleOf(::SearchRepository)
    // bind also makes this factory resolvable as RecentSearchRepository.
    factoryOf(::RecentSearchesRepository) { bind<RecentSearchRepository>() }
}
