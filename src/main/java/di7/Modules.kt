package di7

import app.common.CommonModule
import app.config.ConfigModule
import app.core.CoreModule
import app.synetor.di.SyneTorModule
import app.di11.AppModule
import app.di24.PaymentModule
import definitions.ModuleDefinitions
import modules.AppModules
import org.koin.dsl.module
import photos.PhotoModuleDefinitions

// The root module declares nothing itself; it only bundles the feature modules.
internal val modules = module {

} + listOf(
    AppModules.appModule,
    ConfigModule.configModule,
    AppModule.module,
    CoreModule.module,
    CommonModule.module,
    PaymentModule.paymentModule,
    PhotoModuleDefinitions.module,
    app.di12.module,
    SyneTorModule.module,
    ModuleDefinitions.module,
)
