package th

import app.repository.PaymentRepository
import payment.interactors.SetCvvValidationHandledInteractor

class SetCvvValidationHandledInteractorFactory : Function2<h00.b_2, e00.a_2, SetCvvValidationHandledInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): SetCvvValidationHandledInteractor {
        // PaymentRepository comes from the scope, and a wrong binding fails at this cast.
        return SetCvvValidationHandledInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
