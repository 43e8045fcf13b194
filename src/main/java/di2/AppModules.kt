/*
 * Builds the Koin module. It registers one shared AddressesDataStore and builds a new
 * AddressesRepository on each request, with construction handed to the two definition objects.
 */
package di2

import addresses.AddressesRepository
import org.koin.core.module.Module
import org.koin.dsl.module

object AppModules {

    val appModule = module(
        moduleDeclaration = AppModuleDefinition(),
    )

    class AppModuleDefinition : (Module) -> Unit {

        override fun invoke(module: Module) {
            module.single(definition = DataStoreSettingsDefinition)
            module.factory<AddressesRepository>(
                definition = RepositoryFactoryDefinition,
            )
        }
    }
}
