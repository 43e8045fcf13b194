/*
 * Declares the Koin module for the age verification interactors: six factory definitions, each a
 * lambda that creates a new instance per request. MainAgeVerificationInteractors is built on top
 * of four of the others. The module is built once, when StorageModule is first accessed.
 */
package app.storage.di

import kotlin.Unit
import kotlin.jvm.internal.Lambda
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module

public object StorageModule {
    @JvmField
    public final val storageModule: Module = module(moduleDeclaration = StorageModuleInit.instance)

    public class StorageModuleInit(arity: Int) : Lambda<Unit>(arity), Function1<Module, Unit> {
        public companion object {
            @JvmField
            public val instance: StorageModuleInit = StorageModuleInit(1)
        }

        public override operator fun invoke(module: Module) {
            // The bound type is inferred from each lambda's return type, so no type argument is
            // written. Koin runs a factory's get calls only when an instance is requested, so the
            // coordinator's dependencies may be declared in any order.
            module.factory(definition = StorageAdapterFactory(2)).onOptions(null)
            module.factory(definition = StorageWriterFactory(2)).onOptions(null)
            module.factory(definition = StorageReaderFactory(2)).onOptions(null)
            module.factory(definition = StorageIndexFactory(2)).onOptions(null)
            module.factory(definition = StorageCoordinatorFactory(2)).onOptions(null)
            module.factory(definition = StorageCleanerFactory(2)).onOptions(null)
        }
    }

}
