/*
 * Registers transaction storage in Koin: one shared TransactionDataStore, and a repository built
 * fresh on each request.
 */
package app.di.storage

import app.transactions.TransactionDataStore
import app.transactions.UserRepositoryImpl
import app.domain.TransactionRepository
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

object StorageModules {

    val storageModule = module {
        // Declared single, so every consumer shares one store; its provider and security come from
        // the container.
        single<TransactionDataStore> {
            TransactionDataStore(
                dataStoreProvider = get(),
                dataStoreSecurity = get()
            )
        }
        // Requests for TransactionRepository get a UserRepositoryImpl.
        factoryOf(::UserRepositoryImpl) { bind<TransactionRepository>() }
    }

}
