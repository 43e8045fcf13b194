/*
 * Gathers Koin modules for startup: modules lists the feature and storage modules, and allModules
 * puts one inline module ahead of them in a single list.
 */
package app.di.core

import app.di10.AppModule
import app.newcontent.NewContentModule
import app.di.storage2.StorageModule
import app.session.di.SessionModule
import app.di.storage.StorageModules
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import sync.UserDataSyncer
import modules2.UserDataSynchronizer

object AppModules {

    val modules = listOf(
        app.di25.AppModule.module,
        StorageModule.storageModule,
        AppModule.appModule,
        di8.AppModule.module,
        StorageModules.storageModule,
        app.di.core3.appModule,
        di.modules2.AppModule.appModule,
        app.di6.appModule,
        SessionModule.sessionModule,
        app.di26.AppModule.appModule,
        di.infoMessagesModule,
        NewContentModule
    )

    val allModules = module {
        // Builds a new instance on each request, and its three constructor arguments are resolved
        // by type from the loaded modules.
        factory<UserApi> { UserApiImpl(get(), get(), get()) }

        // Can be requested both as UserDataSyncer and as UserDataSynchronizer.
        factoryOf(::UserDataSyncer) { bind<UserDataSynchronizer>() }
    } + modules
}
