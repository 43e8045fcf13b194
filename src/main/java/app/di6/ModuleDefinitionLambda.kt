/*
 * Fills a Koin module with two singletons: the age verification data source and its repository.
 */
package app.di6

import agecheck.AgeVerificationDataSource
import org.koin.core.module.Module
import io.AgeVerificationRepository

object ModuleDefinitionLambda : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.single<AgeVerificationDataSource> { AgeVerificationDataSource() }
        // Koin creates this single once per container, on first request, through
        // DealWrapperFactory.
        module.single<AgeVerificationRepository>(definition = DealWrapperFactory)

    }
}
