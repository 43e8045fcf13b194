/*
 * Builds the tips repository implementation from the scope's TipsApi and TipsViewModel; the
 * definition parameters are not used.
 */
package app.di19

import app.api.TipsApi
import app.tips.TipsRepositoryImpl as TipsPaymentService
import app.tips.TipsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PaymentServiceFactory : (Scope, ParametersHolder) -> TipsPaymentService {

  override fun invoke(scope: Scope, parameters: ParametersHolder): TipsPaymentService {
    return TipsPaymentService(scope.get<TipsApi>(), scope.get<TipsViewModel>())
  }
}
