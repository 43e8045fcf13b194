/*
 * Gathers the app's Koin modules: AppModuleDefinition fills a new Module with payment, courier and
 * coupon bindings, and that module is listed ahead of appModule, coreModule and featureModule.
 */
package app.di19

import app.api.CouponsApi
import app.api.CourierApi
import app.api.PaymentApi
import app.coupon.data.CouponRepositoryImpl
import courier.delivery.CourierDeliveryTimeProvider
import org.koin.core.module.Module
import org.koin.core.module.dsl.onOptions
import org.koin.dsl.module
import app.payment.OrderPaymentManager
import payment.PaymentMethodsSynchronizer as PaymentEventHandler
import app.repository.PaymentRepository as PaymentStateController

object AppModules {

    // This module together with the other payment modules.
    val modules = module(moduleDeclaration = AppModuleDefinition) +
        listOf(appModule, coreModule, featureModule)

    /**
     * It can be passed where module() expects a Module.() -> Unit because a Function1<Module,
     * Unit> has the same shape.
     */
    object AppModuleDefinition: Function1<Module, Unit> {
        override fun invoke(module: Module) {
            with(module) {
                factory<PaymentApi>(definition = PaymentApiDefinition)
                factory<CourierApi>(definition = CourierApiDefinition)
                factory<CouponsApi>(definition = CouponsApiDefinition)
                // Single keeps one shared instance per Koin container, while the factories around
                // it build a new object on each lookup.
                single<PaymentEventHandler>(definition = PaymentEventHandlerDefinition)
                single<OrderPaymentManager>(definition = CheckoutDefinition)
                factory<PaymentStateController>(definition = CartServiceDefinition)
                // onOptions passes this factory's bean definition to the given action, and
                // CollectionResetAction adds a secondary type to it.
                factory<CourierDeliveryTimeProvider>(definition = CheckoutServiceDefinition()).onOptions(CollectionResetAction)
                factory<CouponRepositoryImpl>(definition = AuthRepositoryDefinition()).onOptions(CouponRepositoryBinding)
            }
        }
    }
}
