/*
 * Builds a HomeViewModel by resolving its twelve constructor dependencies from the Koin scope, in
 * declaration order. It resolves the same basket, discount, age-verification and error-queue types
 * as the basket screen's factory. It also resolves the same referral pair as the promo screen's
 * factory. Wherever those are registered as singletons, the screens share the same instances.
 */
package app.di18

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import app.analytics.AnalyticsTracker
import bargains.BargainListLoader
import basket.AddProductToBasket
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.deals.HomeViewModel
import app.errorqueue.ErrorQueueRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.storyteller2.StorytellerDelegate2
import content.visited.UpdateVisitedStateUseCase

class HomeViewModelFactory : Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeViewModel {
        // ParametersHolder is never read, so nothing passed at lookup time reaches the view model.
        return HomeViewModel(
            scope.get<StorytellerDelegate2>(),
            scope.get<BasketDiscountFlowProvider>(),
            scope.get<BargainListLoader>(),
            scope.get<AddProductToBasket>(),
            scope.get<BasketItemAdder>(),
            scope.get<GetVerificationAgeStateInteractor>(),
            scope.get<ResetAgeVerificationInteractor>(),
            scope.get<ErrorQueueRepository>(),
            scope.get<ReferralsHolder>(),
            scope.get<ReferralsWrapper>(),
            scope.get<UpdateVisitedStateUseCase>(),
            scope.get<AnalyticsTracker>()
        )
    }
}
