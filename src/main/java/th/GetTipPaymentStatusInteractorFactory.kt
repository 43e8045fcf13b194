package th

import app.repository.PaymentRepository
import payment.interactors.GetTipPaymentStatusInteractor

class GetTipPaymentStatusInteractorFactory : Function2<h00.b_2, e00.a_2, GetTipPaymentStatusInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): GetTipPaymentStatusInteractor {
        // Depends on PaymentRepository being bound; the cast fails for any other type.
        return GetTipPaymentStatusInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
