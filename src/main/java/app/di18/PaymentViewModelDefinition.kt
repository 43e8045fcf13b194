/*
 * Builds a PaymentViewModel for Koin, resolving its single constructor dependency from the scope
 * by type.
 */
package app.di18

import app.payments.PaymentViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class PaymentViewModelDefinition : Function2<Scope, ParametersHolder, PaymentViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentViewModel {
        return PaymentViewModel(scope.get())
    }
}
