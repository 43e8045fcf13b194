package di7

import app.config.configModule
import app.synetor.di.SyneTorModule
import app.di11.AppModule
import app.di24.paymentModule
import di.modules.ModuleDefinitions
import modules.appModule
import org.koin.dsl.module
import photos.PhotoModuleDefinitions

// The root module declares nothing itself; it only bundles the feature modules.
internal val modules = module {

} + listOf(
    appModule,
    configModule,
    AppModule.module,
    app.di9.appModule,
    app.di.settings.module,
    paymentModule,
    PhotoModuleDefinitions.module,
    app.di12.appModule,
    SyneTorModule.module,
    ModuleDefinitions.module,
)
