package app.deals

import app.errorqueue.ErrorQueueRepository
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.github.aakira.napier.Napier
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.actions.Action
import app.analytics.AnalyticsTracker
import app.core.update
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.referrals.ReferralsHolder
import app.referrals.ReferralsWrapper
import app.referrals.User
import app.storyteller2.StorytellerDelegate2
import bargains.BargainListLoader
import basket.AddProductToBasket
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import content.visited.UpdateVisitedStateUseCase

class HomeViewModel(
    val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2,
    val getBasketTotalValueInteractor: BasketDiscountFlowProvider,
    val getDealsInteractor: BargainListLoader,
    val addProductToBasketWithSafetyAddressCheckInteractor: AddProductToBasket,
    val removeFromBasketInteractor: BasketItemAdder,
    val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    val errorQueueRepository: ErrorQueueRepository,
    val getUserReferralCodeInteractor: ReferralsHolder,
    val syncUserReferralCodeInteractor: ReferralsWrapper,
    val markDealsNewContentAsVisitedInteractor: UpdateVisitedStateUseCase,
    val eventLogger: AnalyticsTracker,
) : ViewModel() {

    /**
     * Holds an Action to use later; it starts null.
     */
    internal var pendingSource: Action? = null

    /**
     * The screen state starts from DealsState(0), and every change goes through update.
     */
    val uiState = mutableStateOf(DealsState(0f))
    /**
     * With no replay, events emitted while nothing collects are not kept.
     */
    private val eventFlow = MutableSharedFlow<DealsScreenEvent>()
    val events = eventFlow.asSharedFlow()

    init {
        viewModelScope.launch {
            // Reloads posts only when the posts preference changes in a way areEquivalent treats
            // as different, so unrelated state updates never refetch.
            snapshotFlow { uiState.value.preferenceForPosts }
                .distinctUntilChanged { old, new -> old.areEquivalent(new) }
                .collect { postsPreferences ->
                    update(
                        uiState
                    ) { oldState -> oldState.copy(isLoading = true) }
                    // isLoading is set before the request and cleared only when posts arrive;
                    // after an error it stays true, since catch just logs.
                    getDealsInteractor.loadPostsWithPreferences(postsPreferences.showAdditional)
                        .catch { error -> Napier.e("Could not load posts", error) }
                        .map { newPosts -> { uiState: DealsState -> uiState.copy(isLoading = false, posts = newPosts) } }
                        .collect { stateUpdate -> update(uiState, stateUpdate) }
                }
        }
        viewModelScope.launch {
            // Emits once both the referral user flow and the basket total flow have produced a
            // value, then again on every change of either.
            combine(getUserReferralCodeInteractor.flow, getBasketTotalValueInteractor.flow) { user, totalPrice ->
                    when (user) {
                        is User.Anonymous,
                        is User.Signed.BeforePayment -> DealsState.FloatingButtonContent.AnonymousOrReferral
                        is User.Signed.AfterPayment -> DealsState.FloatingButtonContent.User(totalPrice)
                    }
                }
                .collect { floatingButtonContent -> update(uiState) { uiState -> uiState.copy(floatingButtonContent = floatingButtonContent) } }
        }
        // These start as separate coroutines, so none waits on another and their order of
        // completion is not fixed.
        this.viewModelScope.launch {
            syncUserReferralCodeInteractor.sync()
        }
        this.viewModelScope.launch {
            markDealsNewContentAsVisitedInteractor(true)
        }
        this.viewModelScope.launch {
            checkIsStoriesDataLoadedInteractor.executeInScope()
        }
        this.viewModelScope.launch {
            // Mirrors every age verification state emitted into the screen state for as long as
            // the view model scope lives.
            getVerificationAgeStateInteractor().collect { ageVerificationState ->
                update(uiState) { state -> state.copy(ageVerification = ageVerificationState) }
            }
        }
    }
}
