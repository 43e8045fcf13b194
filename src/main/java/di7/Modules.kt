package di7

import app.config.ConfigModule
import app.synetor.di.SyneTorModule
import app.di11.AppModule
import app.di24.PaymentModule
import di.modules.ModuleDefinitions
import modules.AppModules
import org.koin.dsl.module
import photos.PhotoModuleDefinitions

// The root module declares nothing itself; it only bundles the feature modules.
internal val modules = module {

} + listOf(
    AppModules.appModule,
    ConfigModule.configModule,
    AppModule.module,
    app.di9.appModule,
    app.di.settings.module,
    PaymentModule.paymentModule,
    PhotoModuleDefinitions.module,
    app.di12.appModule,
    SyneTorModule.module,
    ModuleDefinitions.module,
)
