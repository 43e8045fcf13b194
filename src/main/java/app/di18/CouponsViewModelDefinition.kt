/*
 * Builds a CouponsViewModel for Koin from one caller-supplied injection parameter and eleven
 * collaborators resolved from the scope by type.
 */
package app.di18

import app.checkout.CouponsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class CouponsViewModelDefinition : Function2<Scope, ParametersHolder, CouponsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CouponsViewModel {
        // attachWelcomeCoupon is read from the injection parameters, not the scope, so callers
        // must pass it when requesting this view model or params.get() throws at creation.
        return CouponsViewModel(
            attachWelcomeCoupon = params.get(),
            getCouponsInteractor = scope.get(),
            getCurrentBasketInteractor = scope.get(),
            attachCouponInteractor = scope.get(),
            activateCouponInteractorUseCase = scope.get(),
            detachCouponInteractor = scope.get(),
            removeCoupon = scope.get(),
            errorQueueRepository = scope.get(),
            getUserReferralCodeInteractor = scope.get(),
            syncUserReferralCodeInteractor = scope.get(),
            getBasketTotalValueInteractor = scope.get(),
            eventLogger = scope.get(),
        )
    }
}
