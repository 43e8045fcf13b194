/*
 * Works out which screen to open at launch and publishes its route once. On creation it waits for
 * the legacy migration status to settle. It then checks whether the email string contains any deep
 * link route and whether the account still needs onboarding. Onboarding wins only when migration
 * failed, access is blocked and no route matches; otherwise the dashboard opens.
 */
package migration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.destinations.DashboardDestination
import app.destinations.OnboardingFirstStepDestination
import app.core.DeepLinkRoutes
import app.onboarding.OnBoardingInteractors
import app.usecase.SaveDealUseCase
import com.valtalia.domain.local.legacy.MigrationStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import legacy.migration.LegacyDataHolder
import marketing.AnalyticsEventType
import marketing.TorraRaEvent
import onboarding.AccountType
import app.session.AccountTypeProvider

class LaunchViewModel(
    private val email: String?,
    val getMigrationStatusInteractor: LegacyDataHolder,
    private val onBoardingInteractors: OnBoardingInteractors,
    private val getAccountTypeInteractor: AccountTypeProvider,
    private val sendTorraRaEventInteractor: SaveDealUseCase,
) : ViewModel() {
    /**
     * Replay of one lets a collector that subscribes after the emission still receive the chosen
     * route.
     */
    private val mutableResult = MutableSharedFlow<String>(replay = 1)
    val result = mutableResult.asSharedFlow()

    init {
        viewModelScope.launch {
            // Wait until the legacy migration has reached a settled state.
            val migrationStatus = getMigrationStatusInteractor.legacyDataProvider.migrationStatusFlow.filter {
                // The first status other than IN_PROGRESS or UNKNOWN ends the wait; if none ever
                // arrives, no route is emitted.
                it != MigrationStatus.IN_PROGRESS && it != MigrationStatus.UNKNOWN
            }.first()
            val deepLinkRoutes = DeepLinkRoutes
            val excludedUrls = (deepLinkRoutes.productLinks() + deepLinkRoutes.allAppLinks() + deepLinkRoutes.hiddenLinks() + deepLinkRoutes.contestLinks() + deepLinkRoutes.searchLinks())
            // A substring match against any collected route counts; a null email never matches.
            val requiresRedirect = email?.let { e -> excludedUrls.any { e.contains(it) } } ?: false
            val nextRoute = if (
                migrationStatus != MigrationStatus.SUCCESS &&
                migrationStatus != MigrationStatus.SUCCESS_ANONYMOUS &&
                shouldBlockAccess() &&
                !requiresRedirect
            ) {
                OnboardingFirstStepDestination.ROUTE_NAME
            } else {
                // Processing is flagged only on the dashboard path.
                onBoardingInteractors.setOnboardingFinishedInteractor.accountRepository.setProcessing(true)
                DashboardDestination.routeFor(addressFromOnboarding = false)
            }
            // This second call reads both flows again, so it can disagree with the result used for
            // the route choice.
            if (!shouldBlockAccess()) {
                viewModelScope.launch(Dispatchers.IO) {
                    // Saving runs on the IO dispatcher, so the route emission below does not wait
                    // for it.
                    sendTorraRaEventInteractor.save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
                }
            }
            mutableResult.emit(nextRoute)
        }
    }

    // Non-standard accounts are blocked until onboarding has been finished.
    private suspend fun shouldBlockAccess(): Boolean {
        // Standard accounts are never blocked, whatever their onboarding state.
        return if (getAccountTypeInteractor.accountTypeRepository.accountTypeFlow().first() == AccountType.STANDARD_ACCOUNT) {
            false
        } else {
            // A null onboarding value counts as unfinished, so such accounts are blocked.
            val isOnBoardingFinished: Boolean = onBoardingInteractors.getIsOnboardingFinishedInteractor.accountRepository.onboardingFlow().first() ?: false
            !isOnBoardingFinished
        }
    }
}
