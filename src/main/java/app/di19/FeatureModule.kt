/*
 * Registers the order feature's Koin definitions: order state, paging, storage and error sources,
 * plus the payment coordinator. Several types are bound twice, under ORDER and TIP qualifiers.
 * Koin resolves each get(named(...)) by the requested type together with the qualifier, so one
 * qualifier can name both a scheduler and an error source. The repository is a factory, so each
 * injection builds a new one over the shared singletons.
 */
package app.di19

import app.api.OrderApi
import app.capture.Base64Codec
import app.capture.DataStoreProvider
import app.order3.OrderErrorDataSource
import app.order3.OrderPager
import app.order3.OrderService
import app.order3.OrderStateManager
import app.order3.OrderStateSyncScheduler
import app.order3.PurchaseStore
import app.repository.OrderRepository
import app.order3.OrderRepositoryImpl
import app.payment.PaymentOrderCoordinator
import app.payment5.PaymentMethodDataStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.module.dsl.onOptions
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureModule = module {
    factory(definition = ChatRepositoryFactory)
    // Qualifiers keep the two schedulers apart; the repository syncs order state with the ORDER
    // one.
    single(named("ORDER")) {
        OrderStateSyncScheduler()
    }
    single(named("TIP")) {
        OrderStateSyncScheduler()
    }
    // Each injection gets a new repository. The two error sources are picked by qualifier, and
    // only the ORDER scheduler is passed in.
    factory<OrderRepository> {
        OrderRepositoryImpl(
            orderApi = get<OrderApi>(),
            orderDataSource = get<OrderStateManager>(),
            orderListDataSource = get<OrderPager>(),
            cancelOrderDataSource = get<OrderService>(),
            orderErrorDataSource = get(named("ORDER")),
            orderTipErrorDataSource = get(named("TIP")),
            orderStateSynchronizationScheduler = get(named("ORDER")),
            deliverySession = get(),
            syneTorRepository = get(),
            errorQueueRepository = get(),
        )
    }
    // The order's payment session, on the ORDER status source, errors and scheduler (OrderPaymentManager
    // has the TIP ones).
    single {
        // Built once, on first request. Its status source, error source and scheduler all resolve
        // under ORDER, while every other collaborator is an unqualified lookup by type.
        PaymentOrderCoordinator(
            paymentStatusDataSource = get(named("ORDER")),
            orderErrorDataSource = get(named("ORDER")),
            paymentEventDataSource = get(),
            tipsDataSource = get(),
            orderDataSource = get(),
            payUManager = get(),
            payuErrorsManager = get(),
            orderApi = get(),
            tipsApi = get(),
            basketRepository = get(),
            orderStateSynchronizationScheduler = get(named("ORDER")),
            errorQueueRepository = get(),
            addressRepository = get(),
            eventLogger = get(),
            nonFatalLogger = get(),
            firebaseCrashlytics = get(),
            accountTypeRepository = get(),
            orderDataStore = get(),
            additionalInformationProductDataStore = get(),
        )
    }
    // singleOf fills OrderService's constructor parameters from the container by type.
    singleOf(::OrderService)
    single(named("ORDER")) {
        OrderErrorDataSource()
    }
    single(named("TIP")) {
        OrderErrorDataSource()
    }
    // Combines the order data store, PurchaseStore's own key constants and the Base64Codec, so
    // DataStoreProvider and Base64Codec must both be registered.
    single {
        val dataStoresProvider = get<DataStoreProvider>()
        val dataStoreSecurity = get<Base64Codec>()

        PurchaseStore(
            dataStoresProvider.getOrderDataStore(),
            PurchaseStore.orderKey,
            PurchaseStore.encryptedOrderKey,
            dataStoreSecurity,
        )
    }.onOptions()
    single {
        val orderApi = get<OrderApi>()

        OrderPager(orderApi)
    }.onOptions()
    // Receives the single PurchaseStore above, so order state reads and writes go through that one
    // shared store.
    single {
        val purchaseStore = get<PurchaseStore>()
        val paymentMethodDataStore = get<PaymentMethodDataStore>()

        OrderStateManager(purchaseStore, paymentMethodDataStore)
    }.onOptions()
    // Exposes the process-wide Crashlytics instance so the coordinator can receive it by type.
    single {
        FirebaseCrashlytics.getInstance()
    }
}
