/*
 * Starts the app-wide Koin container from the Application. It joins every feature module into one
 * list, then passes that list to startKoin along with the Android context and Koin's WorkManager
 * factory. After Koin is running, it resolves the stories start-up hook from the global context
 * and runs it. The module list must exist before startKoin reads it, and the hook lookup must come
 * after startKoin returns; the layout of the class keeps both orders.
 */
package app.di18

import android.app.Application
import app.di.core.coreModule
import app.di.firebase.firebaseModule
import di.appModule as locationModule
import app.di3.AppModules as cartModules
import app.di4.AppModules.modules as accountModules
import app.di.core.AppModules.allModules as userModules
import modules2.KoinModules.allModules as pushTokenModules
import app.injection.appModules as inventorySyncModules
import app.di8.appModule as analyticsModule
import di3.AppModules.appModule as dealsModule
// No other module includes this one; it is listed because the start-up user-data sync
// (sync.UserDataSyncer) needs its AddressesRepository.
import di2.AppModules.appModule as addressesModule
import app.di.cache.CacheModule.cacheModule
import app.di.cache.ServiceModule.serviceModule
import modules3.AppModules.modules as syneTorModules
import factories.ServiceModules.modules as courierModules
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import app.di4.readerModule
import app.storyteller.StorytellerDelegateInit
import app.di4.readerPairModule
import app.di19.AppModules.modules as paymentModules
import app.di21.module as inventoryModule
import di7.modules as featureModules
import app.koin.module as searchModule
import app.invoice.invoiceModule
// The drawer's extra menu options (HomeViewModel's MenuOptionDependencies) come from remote config.
import app.di12.appModule as remoteMenuModule
import di9.appModule as bargainsModule
import app.directions.DirectionsModule.directionsModule
import app.di23.appModule as bargainLoadersModule
import di10.DetailsModule.module as productDetailsModule
import di10.ProductDetailModule.module as productDetailModule
import di10.PromoModule.module as promoModule

class AppKoinStarter(application: Application) {
    /**
     * This property is declared above the init block, so Kotlin builds it before startKoin reads
     * it through the configurer. The first entry is the local module that provides PlacesHelper.
     * The rest are joined with + into one list, in the order written here.
     */
    val modules: List<Module> = module(moduleDeclaration = SdModuleDefinition) +
        AppModuleHolder.appModule + readerPairModule + userModules + pushTokenModules +
        locationModule + directionsModule + firebaseModule + dealsModule +
        readerModule + productDetailsModule +
        syneTorModules + bargainsModule +
        featureModules + accountModules + coreModule + inventorySyncModules + inventoryModule + bargainLoadersModule +
        courierModules + productDetailModule + promoModule + addressesModule + screenModule + analyticsModule +
        paymentModules + cartModules + viewModelModule + cacheModule + serviceModule +
        searchModule + invoiceModule + remoteMenuModule

    // Declares the Android context, installs the Koin WorkManager factory and loads all modules.
    private class StartKoinConfigurer(
        private val androidContext: Application,
        private val starter: AppKoinStarter,
    ) : Function1<KoinApplication, Unit> {
        /**
         * androidContext is declared before any module is loaded. Definitions that call
         * androidContext(), such as the factories behind AppModuleHolder, can then resolve the
         * Application when they are first built.
         */
        override fun invoke(dispatcher: KoinApplication) {
            dispatcher.androidContext(androidContext)
            dispatcher.workManagerFactory()
            dispatcher.modules(starter.modules)
        }
    }

    init {
        // This call may run only once per process, because startKoin throws if a global Koin has
        // already been started. The lookup below has to follow it, since GlobalContext.get() fails
        // while no context exists.
        startKoin(StartKoinConfigurer(application , this@AppKoinStarter))
        // di19 marks the stories start-up createdAtStart, which Koin honours for singles only: the
        // app's Koin start runs it (the SDK's delegate, API key and user).
        GlobalContext.get().get<StorytellerDelegateInit>().invoke()
    }
}

/**
 * Registers PlacesHelper as a single built by SdSingleFactory. NonFatalLogger is resolved from the
 * Koin context the first time the helper is requested, not when the module loads.
 */
private object SdModuleDefinition : Function1<Module, Unit> {
    override fun invoke(registry: Module) {
        registry.single(definition = SdSingleFactory()).onOptions(null)
    }
}
