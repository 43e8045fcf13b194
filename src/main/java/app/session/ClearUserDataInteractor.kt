/*
 * Wipes the local user session in one suspend call. It first sets two processing flags to false,
 * then clears each user-scoped repository in turn. The steps run one after another, so if any call
 * throws, the repositories after it are left uncleared.
 */
package app.session

import addresses.AddressesRepository
import app.repository.OrderRepository
import authorization.AuthorizationRepository
import basket.BasketRepository
import app.favourites2.FavouritesRepository
import app.onboarding.SetOnboardingFinishedInteractor
import app.processing.ProcessingStateHolder
import modules2.ReferralsRepository
import profile.ProfileRepository
import recentsearch.RecentSearchRepository

class ClearUserDataInteractor(
    private val addressesRepository: AddressesRepository,
    private val authorizationRepository: AuthorizationRepository,
    private val favouritesRepository: FavouritesRepository,
    private val profileRepository: ProfileRepository,
    private val setOnboardingFinishedInteractor: SetOnboardingFinishedInteractor,
    private val basketRepository: BasketRepository,
    private val orderRepository: OrderRepository,
    private val recentSearchRepository: RecentSearchRepository,
    private val referralsRepository: ReferralsRepository,
    private val accountRepository: ProcessingStateHolder
) {

    suspend fun clearUserData() {
        // Resets processing through the onboarding interactor's accountRepository, and the next
        // line does the same through the injected holder.
        setOnboardingFinishedInteractor.accountRepository.setProcessing(false)
        accountRepository.updateProcessing(false)
        addressesRepository.clear()
        authorizationRepository.clear()
        favouritesRepository.clear()
        profileRepository.clear()
        basketRepository.clear()
        // Orders get endSession instead of the clear call the other repositories get.
        orderRepository.endSession()
        referralsRepository.clear()
        recentSearchRepository.clear()
    }
}
