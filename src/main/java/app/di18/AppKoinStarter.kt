package app.di18

import android.app.Application
import app.di.core.biModule
import app.di.firebase.bjModule
import di.bkModule
import app.di3.ceModules
import app.di4.cpModules
import app.di.core2.dnModules
import modules2.goModules
import app.injection.hjModules
import app.di8.iaModule
import di3.laModule
import app.di.cache.lmDataModule
import app.di.cache.lmUiModule
import modules3.ngModules
import factories.nhModules
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import di4.pmModule
import app.di17.qaModule
import app.di19.sgModules
import app.di21.tjModule
import di7.vfModule
import di9.xdModule
import app.directions.xjModule
import app.di23.zdModule
import di10.zlDataModule
import di10.zlDomainModule
import di10.zlUiModule

/**
 * Starts Koin as soon as this object is constructed. Koin's global context can be started once per
 * process, so create only one instance, before anything resolves a dependency.
 */
class AppKoinStarter(application: Application) {
    /**
     * Every module the app resolves from must be listed here. A type with no definition in any
     * listed module fails only when it is first requested, not at startup.
     */
    val modules: List<Module> = module(moduleDeclaration = SdModuleDefinition) + vfModule +
        AppModuleHolder.appModule + viewModelModule + qaModule + screenModule + dnModules + goModules +
        cpModules + biModule + bkModule + xjModule + ceModules + bjModule + iaModule + laModule +
        hjModules + tjModule + sgModules + nhModules + pmModule + zlDataModule + zlDomainModule +
        ngModules + zlUiModule + lmDataModule + lmUiModule + zdModule + xdModule

    // Declares the Android context, installs the Koin WorkManager factory and loads all modules.
    private class StartKoinConfigurer(
        private val androidContext: Application,
        private val starter: AppKoinStarter,
    ) : Function1<KoinApplication, Unit> {
        /**
         * The Android context is declared first because the definitions that call androidContext()
         * depend on it. Installing the WorkManager factory lets workers be built through Koin.
         */
        override fun invoke(dispatcher: KoinApplication) {
            dispatcher.androidContext(androidContext)
            dispatcher.workManagerFactory()
            // Reads the list through the starter rather than copying it, so the module list stays
            // the single source.
            dispatcher.modules(starter.modules)
        }
    }

    init {
        startKoin(StartKoinConfigurer(application , this@AppKoinStarter))
    }
}

/**
 * Registers PlacesHelper as a singleton, so every consumer, including the address view model,
 * shares one instance.
 */
private object SdModuleDefinition : Function1<Module, Unit> {
    override fun invoke(registry: Module) {
        registry.single(definition = SdSingleFactory()).onOptions(null)
    }
}
