package app.di.core

import app.di.application.AppModule
import app.di.base.BaseModules
import app.newcontent.NewContentModule
import app.di.data.DataModules
import app.di.domain.DomainModules
import app.di6.KoinModules
import app.di.storage2.StorageModule
import app.di.presentation.PresentationModules
import app.di.service.ServiceModules
import app.session.di.SessionModule
import app.di.storage.StorageModules
import app.di.ui.UiModules
import app.stories.async.UserApi
import app.stories.async.UserApiImpl
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import sync.UserDataSyncer
import modules2.UserDataSynchronizer

/**
 * Koin resolves dependencies by type across every loaded module, so list order does not decide
 * which module can use which.
 */
object AppModules {

    val modules = listOf(
        BaseModules.baseModule,
        StorageModule.storageModule,
        AppModule.appModule,
        ServiceModules.serviceModule,
        StorageModules.storageModule,
        DataModules.dataModule,
        DomainModules.domainModule,
        KoinModules.appModule,
        SessionModule.sessionModule,
        PresentationModules.presentationModule,
        UiModules.uiModule,
        NewContentModule.module
    )

    /**
     * Adding a module to a list yields a List<Module>, so allModules holds the inline module
     * first, followed by every entry of modules.
     */
    val allModules = module {
        // Factory builds a new UserApiImpl on each request; its three arguments are resolved by
        // type at that time.
        factory<UserApi> { UserApiImpl(get(), get(), get()) }

        factoryOf(::UserDataSyncer) { bind<UserDataSynchronizer>() }
    } + modules
}
