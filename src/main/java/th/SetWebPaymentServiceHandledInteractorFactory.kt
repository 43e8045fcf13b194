package th

import app.repository.PaymentRepository
import payment.interactors.SetWebPaymentServiceHandledInteractor

class SetWebPaymentServiceHandledInteractorFactory : Function2<h00.b_2, e00.a_2, SetWebPaymentServiceHandledInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): SetWebPaymentServiceHandledInteractor {
        // Needs PaymentRepository bound in the scope; the cast throws on any other type.
        return SetWebPaymentServiceHandledInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
