/*
 * Builds the order coordinator from ten scope lookups. OrderErrorDataSource is resolved twice,
 * once under ORDER and once under TIP, so Koin needs a registration for each qualifier or
 * resolution fails. The sync scheduler is taken only under ORDER.
 */
package app.di19

import app.api.OrderApi
import synetor.SyneTorRepository
import app.errorqueue.ErrorQueueRepository
import app.order3.OrderRepositoryImpl as OrderCoordinator
import app.order3.OrderErrorDataSource
import app.order3.OrderPager
import app.order3.OrderStateManager
import app.order3.OrderStateSyncScheduler
import app.order3.OrderService as OrderSubscriptions
import app.payment.PaymentOrderCoordinator as PaymentConfig
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object OrderTipFactory : (Scope, ParametersHolder) -> OrderCoordinator {

  override fun invoke(scope: Scope, parameters: ParametersHolder): OrderCoordinator {
    // Keep this argument order, because the two error sources share a type and differ only by
    // qualifier and position.
    return OrderCoordinator(scope.get<OrderApi>(), scope.get<OrderStateManager>(), scope.get<OrderPager>(), scope.get<OrderSubscriptions>(), scope.get<OrderErrorDataSource>(named("ORDER")), scope.get<OrderErrorDataSource>(named("TIP")), scope.get<OrderStateSyncScheduler>(named("ORDER")), scope.get<PaymentConfig>(), scope.get<SyneTorRepository>(), scope.get<ErrorQueueRepository>())
  }
}
