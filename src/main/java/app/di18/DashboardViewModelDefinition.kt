/*
 * Builds the dashboard's HomeViewModel for Koin from one parameter supplied by the caller, with
 * everything else pulled from the container. Each scope.get() is resolved by the type of its
 * constructor parameter, so a new or changed HomeViewModel dependency needs a matching definition
 * in the graph. Otherwise resolution fails when the view model is first created.
 */
package app.di18

import app.checkout2.HomeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for the dashboard's HomeViewModel. The first argument is the onboarding flag the
 * destination passes with parametersOf; every other argument is resolved from the scope by type.
 */
internal object DashboardViewModelDefinition : Function2<Scope, ParametersHolder, HomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): HomeViewModel {
        // params.get() looks the flag up among the caller's parameters, unlike the scope.get()
        // calls below, which look only in the container. The named arguments keep each dependency
        // bound to the right constructor parameter even if HomeViewModel's parameter order
        // changes.
        return HomeViewModel(
            isAddressAddedFromOnboarding = params.get(),
            getInventoryInteractor = scope.get(),
            getSliderItemsInteractor = scope.get(),
            getBestSellersProductsInteractor = scope.get(),
            getSpecialCategoriesInteractor = scope.get(),
            addProductToBasketWithSafetyAddressCheckInteractor = scope.get(),
            removeFromBasketInteractor = scope.get(),
            getCurrentAddressInteractor = scope.get(),
            getVerificationAgeStateInteractor = scope.get(),
            requestAgeVerificationInteractor = scope.get(),
            getSyneTorOpenInfoInteractor = scope.get(),
            getIsNewSyneTorSyncInteractor = scope.get(),
            isActiveOrderInDeliveryInteractor = scope.get(),
            activeOrderFinishedCallbackInteractor = scope.get(),
            getDeliveryEstimatedTimeInteractor = scope.get(),
            getAccountTypeInteractor = scope.get(),
            paymentInteractors = scope.get(),
            getAdditionalMenuOptionsInteractor = scope.get(),
            getBasketTotalValueInteractor = scope.get(),
            checkIsStoriesDataLoadedInteractor = scope.get(),
            getNewContentTutorialStateForUserInteractor = scope.get(),
            getNewContentVisitedStateForUserInteractor = scope.get(),
            saveNewContentTutorialStateForUserInteractor = scope.get(),
            eventLogger = scope.get(),
            analyticsDataProvider = scope.get(),
            accountRepository = scope.get(),
            errorQueueRepository = scope.get(),
        )
    }
}
