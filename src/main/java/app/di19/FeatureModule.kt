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
import app.orders.OrderRepositoryImpl
import app.payment5.PaymentMethodDataStore
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.module.dsl.onOptions
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val featureModule = module {
    factory {
        val retrofit = get<Retrofit>()

        retrofit.create(
            OrderApi::class.java,
        )
    }
    // Qualifiers keep the two schedulers apart. The repository receives the ORDER one before the
    // TIP one.
    single(named("ORDER")) {
        OrderStateSyncScheduler(get(), get())
    }
    single(named("TIP")) {
        OrderStateSyncScheduler(get(), get())
    }
    factory<OrderRepository> {
        val orderApi = get<OrderApi>()
        val orderPager = get<OrderPager>()
        // inject returns a lazy handle, so each scheduler is created on first use, not when the
        // repository is built.
        val guard = inject<OrderStateSyncScheduler>(named("ORDER"))
        val guard2 = inject<OrderStateSyncScheduler>(named("TIP"))
        val purchaseStore = get<PurchaseStore>()
        val paymentMethodDataStore = get<PaymentMethodDataStore>()

        OrderRepositoryImpl(
            orderApi,
            orderPager,
            guard,
            guard2,
            purchaseStore,
            paymentMethodDataStore,
        )
    }
    singleOf(::OrderService)
    // These use the same names as the schedulers, but the type differs, so the keys do not clash.
    single(named("ORDER")) {
        OrderErrorDataSource()
    }
    single(named("TIP")) {
        OrderErrorDataSource()
    }
    // One store, reading the default and encrypted order keys from the shared preferences data
    // store.
    single {
        val dataStoresProvider = get<DataStoreProvider>()
        val dataStoreSecurity = get<Base64Codec>()

        PurchaseStore(
            dataStoresProvider.preferencesDataStore(),
            PurchaseStore.DEFAULT_ORDER_KEY,
            PurchaseStore.ENCRYPTED_ORDER_KEY,
            dataStoreSecurity,
        )
    }.onOptions()
    single {
        val orderApi = get<OrderApi>()

        OrderPager(orderApi)
    }.onOptions()
    single {
        val purchaseStore = get<PurchaseStore>()
        val paymentMethodDataStore = get<PaymentMethodDataStore>()

        OrderStateManager(purchaseStore, paymentMethodDataStore)
    }.onOptions()
    single {
        FirebaseCrashlytics.getInstance()
    }
}
