package app.di19

import app.state3.ListStateHolder as GlobalNotificationBus
import app.payment5.CvvPaymentUrlDataStore
import app.payment5.PaymentMethodDataStore
import app.repository.PaymentRepository
import app.payment5.PaymentStatusDataSource
import app.payment5.GooglePayTokenDataSource
import app.payment5.PaymentRepositoryImpl
import app.payment5.PaymentUrlSync
import app.payment5.WebServicePaymentDataStore
import app.stories.StoriesDefaultInitializer
import app.work.PaymentWorkDependencies
import blik.ErrorTranslator
import blik.PayUManager
import com.valtalia.delivery_datasource.ongoingPayment.OrderOngoingPaymentWorker
import com.valtalia.delivery_datasource.ongoingPayment.TipOngoingPaymentWorker
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * createdAtStart makes Koin resolve this factory once when the Koin application starts, not only
 * on first injection.
 */
val appModule = module {
  singleOf(::StoriesDefaultInitializer) { createdAtStart() }
  singleOf(::GlobalNotificationBus)
  single(definition = BasketStoreDefinition())
  single(definition = OrderStoreDefinition())
  single(definition = ProfileStoreDefinition())
  // These singletons live for the whole Koin application, so every consumer shares one instance
  // and its state.
  singleOf(::PaymentUrlSync)

  // Workers are registered under their type qualifier and bound to ListenableWorker
  worker { OrderOngoingPaymentWorker(androidContext(), it.get(), get(named("ORDER")), get(named("ONGOING_PAYMENT_PENDING_INTENT"))) }
  // The worker's second constructor argument comes from the parameters passed at creation, not
  // from the container.
  worker { TipOngoingPaymentWorker(androidContext(), it.get(), get(named("TIP")), get(named("ONGOING_PAYMENT_PENDING_INTENT"))) }
  single(definition = ComposedUseCaseFactory)
  factoryOf(::ErrorTranslator)
  factoryOf(::PayUManager)
  singleOf(::GooglePayTokenDataSource)
  // The implementation takes the ORDER status source before the TIP one.
  single<PaymentRepository> {
    PaymentRepositoryImpl(get(), get(), get(), get(named("ORDER")), get(named("TIP")), get(), get(), get(), get(), get(), get())
  }
  // The ORDER and TIP qualifiers give two separate status sources; resolving one without its
  // qualifier finds neither of them.
  single(named("ORDER")) { PaymentStatusDataSource() }
  single(named("TIP")) { PaymentStatusDataSource() }
}
