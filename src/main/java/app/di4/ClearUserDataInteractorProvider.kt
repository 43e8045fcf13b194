/*
 * Supplies Koin with a ClearUserDataInteractor wired to ten collaborators, each resolved from the
 * requesting scope every time the definition runs: eight repositories, the onboarding-finished
 * setter and the ProcessingStateHolder.
 */
package app.di4

import addresses.AddressesRepository
import app.onboarding.SetOnboardingFinishedInteractor
import app.processing.ProcessingStateHolder
import app.session.ClearUserDataInteractor
import authorization.AuthorizationRepository
import basket.BasketRepository
import app.favourites2.FavouritesRepository
import modules2.ReferralsRepository
import app.repository.OrderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.ProfileRepository
import recentsearch.RecentSearchRepository

/** Koin factory definition that builds a [ClearUserDataInteractor]. */
internal class ClearUserDataInteractorProvider : Function2<Scope, ParametersHolder, Any> {
  /**
   * Every dependency is fetched with a null qualifier and null parameters, so each gets its type's
   * default binding, and building fails if any of the ten types has none; the
   * ProcessingStateHolder is handed over as the account repository.
   */
  override fun invoke(_this: Scope, pinnedParameters: ParametersHolder): Any =
      ClearUserDataInteractor(
      addressesRepository = _this.get<AddressesRepository>(null, null),
      authorizationRepository = _this.get<AuthorizationRepository>(null, null),
      favouritesRepository = _this.get<FavouritesRepository>(null, null),
      profileRepository = _this.get<ProfileRepository>(null, null),
      setOnboardingFinishedInteractor = _this.get<SetOnboardingFinishedInteractor>(null, null),
      basketRepository = _this.get<BasketRepository>(null, null),
      orderRepository = _this.get<OrderRepository>(null, null),
      recentSearchRepository = _this.get<RecentSearchRepository>(null, null),
      referralsRepository = _this.get<ReferralsRepository>(null, null),
      accountRepository = _this.get<ProcessingStateHolder>(null, null),
    )
}
