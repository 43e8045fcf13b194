package th

import app.repository.PaymentRepository
import payment.interactors.ValidateCvvInteractor

class ValidateCvvInteractorFactory : Function2<h00.b_2, e00.a_2, ValidateCvvInteractor> {
    override fun invoke(scope: h00.b_2, parameters: e00.a_2): ValidateCvvInteractor {
        // Resolves PaymentRepository, and the cast fails when something else is bound.
        return ValidateCvvInteractor(scope.a(null, PaymentRepository::class, null) as PaymentRepository)
    }
}
