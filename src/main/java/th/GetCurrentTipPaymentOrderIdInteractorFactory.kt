package th

import app.repository.PaymentRepository
import payment.interactors.GetCurrentTipPaymentOrderIdInteractor

class GetCurrentTipPaymentOrderIdInteractorFactory : Function2<h00.b_2, e00.a_2, GetCurrentTipPaymentOrderIdInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetCurrentTipPaymentOrderIdInteractor {
        // Depends on the PaymentRepository binding; the cast throws when that binding has another
        // type.
        return GetCurrentTipPaymentOrderIdInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
