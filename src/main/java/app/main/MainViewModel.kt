/*
 * Holds the main screen's state, reached through basketState and its alias uiState. It also holds
 * one-off event streams as shared flows and the promo bar progress as a state flow. Construction
 * launches a set of long-running coroutines in viewModelScope and starts the ongoing-payment
 * broadcast. Activity callbacks such as payment results, pause and app start are forwarded to
 * handler objects inside new coroutines. buildProgressState turns a Basket and the progress steps
 * held in basketState into PromoBarData. It keeps the "already shown" flags from the previous
 * value stored in deliveryProgressState.
 */
package app.main

import onboarding.AccountType
import torrara.SendEventsUseCase
import torrara.SendReportsUseCase
import ageverification.interactors.MainAgeVerificationInteractors
import app.analytics.AnalyticsTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.content.Intent
import com.payu.android.front.sdk.payment_add_card_module.status.CvvPaymentStatus
import com.payu.android.front.sdk.payment_library_core_android.events.AuthorizationDetails
import com.payu.android.front.sdk.payment_library_google_pay_module.builder.Cart
import com.payu.android.front.sdk.payment_library_google_pay_module.service.GooglePayService
import kotlinx.coroutines.flow.Flow
import app.data.BasketRepositoryConsumerB
import app.data.BasketStateFlowFactory
import app.data.GetCurrentBasketInteractor
import app.analytics3.Basket
import app.basket5.BasketStepType
import app.core2.AppContextHolder
import app.basket.usecase.BasketRepositoryHolder
import app.errorqueue.ErrorQueueRepository
import app.core.GooglePayServiceProvider
import app.sort.InventoryRepository
import inventory.sync.InventorySyncRef
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import logging.NonFatalLogger
import app.checkout2.MainState
import app.checkout2.PromoBarData
import app.checkout2.PromoReward
import legacy.migration.LegacyDataHolder
import legacy.migration.LegacyDataMigrator
import app.onboarding.OnBoardingInteractors
import app.usecase2.OrderQueryUseCase
import app.usecase2.ShipOrderUseCase
import payment.interactors.GetPaymentMethodStatusInteractor
import payment.interactors.MainPaymentInteractors
import app.photo.PhotoRepositoryBox
import app.photo.PhotoRepositoryRef
import auth.ConfigRepository
import auth.RequestSender
import app.usecase.SaveDealUseCase
import app.session.AccountTypeProvider
import app.session.LogoutInteractor
import app.session.TokenProvider
import app.settings4.SettingsRepository
import app.takephoto.TakePhotoHolder
import app.token2.TokenRepository

/**
 * Members of GooglePayServiceProvider called on this view model are delegated to the
 * googlePayServiceProvider instance passed in.
 */
class MainViewModel internal constructor(
    internal val paymentInteractors: MainPaymentInteractors,
    val getDeliveryFeesInteractor: BasketRepositoryHolder,
    val getCurrentBasketInteractor: GetCurrentBasketInteractor,
    val tokenRepository: TokenRepository,
    val getAccountTypeInteractor: AccountTypeProvider,
    val getProfileInteractor: ConfigRepository,
    val updateProfileDateOfBirthInteractor: RequestSender,
    val onBoardingInteractors: OnBoardingInteractors,
    val getSyneTorOpenInfoInteractor: BasketStateFlowFactory,
    val googlePayServiceProvider: GooglePayServiceProvider,
    val mainAgeVerificationInteractors: MainAgeVerificationInteractors,
    registerOngoingPaymentBroadcastInteractor: GetPaymentMethodStatusInteractor,
    val getPhotoRequestCallbackInteractor: TakePhotoHolder,
    val addPhotoToSessionInteractor: PhotoRepositoryRef,
    val clearPhotoSessionInteractor: PhotoRepositoryBox,
    val getBasketItemsDiffOnSyneTorChangeInteractor: BasketRepositoryConsumerB,
    val errorQueueRepository: ErrorQueueRepository,
    val migrateLegacyDataInteractor: LegacyDataMigrator,
    val getMigrationStatusInteractor: LegacyDataHolder,
    val settingsRepository: SettingsRepository,
    val getActiveOrderFinishedCallbackInteractor: ShipOrderUseCase,
    val setOrderCancelledInfoDismissedInteractor: OrderQueryUseCase,
    val logoutUserInteractor: LogoutInteractor,
    val sendTorraRaEventInteractor: SaveDealUseCase,
    val getUserIdInteractor: TokenProvider,
    val reportActivityInvisible: SendReportsUseCase,
    val reportActivityVisible: SendEventsUseCase,
    val synchronizeInventoryIfLanguageChangeInteractor: InventorySyncRef,
    val connectivityObserver: AppContextHolder,
    val eventLogger: AnalyticsTracker,
    val nonFatalLogger: NonFatalLogger,
    val inventoryRepository: InventoryRepository
) : ViewModel(), GooglePayServiceProvider by googlePayServiceProvider {

    val basketState: MutableState<MainState> = mutableStateOf(MainState())
    // A getter that returns the same MutableState object as basketState, so a write through either
    // name is seen through both.
    val uiState: MutableState<MainState> get() = basketState

    // These MutableSharedFlow instances have no replay and no extra buffer. A value emitted while
    // nothing collects is lost, and emit suspends until every current collector has received it.
    val cardTokenChannel = MutableSharedFlow<Cart>()
    val uiEventFlow = cardTokenChannel.asSharedFlow()

    val navigationChannel = MutableSharedFlow<AuthorizationDetails>()
    fun observeOpenHtmlView(): Flow<AuthorizationDetails> = navigationChannel.asSharedFlow()

    val dialogChannel = MutableSharedFlow<AuthorizationDetails>()
    fun observeOpenCvvValidation(): Flow<AuthorizationDetails> = dialogChannel.asSharedFlow()

    // Emits true once a logout forced by a NO_ACCOUNT account type has finished.
    val messageChannel = MutableSharedFlow<Boolean>()
    val logoutFlow: Flow<Boolean> = messageChannel.asSharedFlow()

    // Starts as null. buildProgressState reads it to carry over earlier flags, but never writes
    // it.
    val deliveryProgressState: MutableStateFlow<PromoBarData?> = MutableStateFlow(null)
    val deliveryProgress: StateFlow<PromoBarData?> = deliveryProgressState.asStateFlow()

    // viewModelScope runs on the main dispatcher immediately. Each launched block therefore runs
    // in place until its first suspension before the next line executes, and after that all of
    // them run concurrently until the view model is cleared.
    init {
        viewModelScope.launch { BasketLoadCoroutine(this@MainViewModel).run() }

        registerOngoingPaymentBroadcastInteractor.paymentRepository.startOngoingPaymentBroadcast()

        viewModelScope.launch { ChartEntriesLoader(this@MainViewModel)() }
        viewModelScope.launch { DebouncedFetch(this@MainViewModel)() }
        // Inside launch, this is the new coroutine's CoroutineScope, so the observer receives that
        // child scope along with the view model.
        viewModelScope.launch { AccountObserverLambda(this, this@MainViewModel)() }
        viewModelScope.launch { BasketFlowCollectorCoroutine(this@MainViewModel).run() }
        viewModelScope.launch { AuthResultCollector(this@MainViewModel)() }
        viewModelScope.launch { searchInventory(this@MainViewModel) }
        viewModelScope.launch { updateProfile(this@MainViewModel) }
        viewModelScope.launch { SdkVersionCheck(this@MainViewModel)() }
    }

    // Request code 501: the result of the PayU web payment.
    fun onPaymentResult(data: Intent?) {
        // Returns at once, and the result is handled later in its own coroutine. A null data
        // Intent is passed through unchanged.
        viewModelScope.launch { WebPaymentResultHandler(this@MainViewModel, data).handle() }
    }

    // Request code 1236: the result of the Google Pay card request.
    fun onGooglePayResult(resultCode: Int, data: Intent?, service: GooglePayService) {
        viewModelScope.launch { GooglePayResultHandler(resultCode, data, service, this@MainViewModel).handle() }
    }

    // Unlike the other entry points, this suspends in the caller's coroutine instead of launching
    // a new one.
    suspend fun handleCvvPaymentStatus(status: CvvPaymentStatus) {
        CvvPaymentStatusHandler(this, status).handle()
    }

    fun onAppStarted() {
        viewModelScope.launch { trackVisit(this@MainViewModel) }
    }

    fun onActivityPaused() {
        viewModelScope.launch { refreshProfile(this@MainViewModel) }
    }

    // The age check's confirmed date of birth is saved to the profile; a failure goes to the error queue.
    fun confirmDateOfBirth(dateOfBirth: org.joda.time.LocalDate) {
        viewModelScope.launch { sendRequest(this@MainViewModel, dateOfBirth) }
    }

    fun setAgeVerificationState(state: app.actions.UiAction) {
        mainAgeVerificationInteractors.setAgeVerificationStateInteractor.setState(state)
    }

    // Each flow is read only for its first value, and first() suspends until one arrives. A
    // STANDARD_ACCOUNT returns false without checking onboarding. Any other type needs
    // verification while onboarding is unfinished.
    suspend fun isAgeVerificationNeeded(): Boolean {
        val type = getAccountTypeInteractor.accountTypeRepository.accountTypeFlow().first()
        return if (type == AccountType.STANDARD_ACCOUNT) {
            false
        } else {
            !(onBoardingInteractors.getIsOnboardingFinishedInteractor.accountRepository.onboardingFlow().first())
        }
    }

    // Returns null for a missing basket or a free-shipping total of exactly 0.0. Otherwise it
    // builds new data from the steps currently in basketState.
    fun buildProgressState(basket: Basket?, current: PromoBarData?): PromoBarData? {
        if (basket == null) {
            return null
        } else if (basket.totalForFreeShipping == 0.0f) {
            return null
        } else {
            val availableThresholds: List<Float>? = basket.availableThresholds
            // The last threshold belongs to the gift, the remaining ones are coupon thresholds
            val couponThresholds = availableThresholds?.toMutableList()
            // The list is copied before the last element is dropped, so the basket's own list is
            // not changed. For example, [50, 100, 150] gives coupon thresholds [50, 100], and
            // nextThreshold below becomes 150.
            couponThresholds?.removeLastOrNull()
            val thresholds = couponThresholds ?: ArrayList<Float>()
            val totalPromo = basket.totalForThresholdDiscount
            val couponsReachedMap: LinkedHashMap<Float, Boolean> = LinkedHashMap()
            // A threshold at or below totalPromo keeps its previous shown flag, which is false if
            // that flag was absent. With totalPromo 120 and a previous map {50: true}, the result
            // is {50: true, 100: false}. LinkedHashMap keeps the thresholds in list order.
            if (current != null) {
                for (threshold in thresholds) {
                    if (totalPromo >= threshold) {
                        val shown = current.couponsReachedShowedMap[threshold] == true
                        couponsReachedMap[threshold] = shown
                    } else {
                        couponsReachedMap[threshold] = false
                    }
                }
            } else {
                for (threshold in thresholds) {
                    couponsReachedMap[threshold] = false
                }
            }

            // Stays 0.0 when the list is null or empty.
            var nextThreshold = 0.0f
            if (availableThresholds != null) {
                nextThreshold = availableThresholds.lastOrNull() ?: 0.0f
            }

            val steps = this.basketState.value.basketProgressSteps
            val lastDeliveryStep = steps.lastOrNull { it.type == BasketStepType.DELIVERY }
            val firstPromoStep = steps.firstOrNull { it.type == BasketStepType.EXTRA }
            val lastPromoStep = steps.lastOrNull { it.type == BasketStepType.EXTRA }

            val deliveryFeeThreshold = basket.freeShippingThreshold
            var missingValue = 0.0f
            var reachedThreshold = 0.0f
            var type: PromoReward? = null

            // Every matching step overwrites missingValue, reachedThreshold and type, so the last
            // matching step in list order decides the result. DELIVERY ranges include both ends,
            // while EXTRA ranges exclude valueTo.
            steps.forEachIndexed { index, step ->
                when (step.type) {
                    BasketStepType.DELIVERY -> {
                        val price = basket.totalForFreeShipping.toDouble()
                        if (price >= step.valueFrom && price <= step.valueTo) {
                            // For the last delivery tier the target is the basket's own
                            // free-shipping threshold. With a threshold of 40 and a total of 30,
                            // missingValue is 10.
                            if (step == lastDeliveryStep) {
                                reachedThreshold = step.valueFrom.toFloat()
                                missingValue = deliveryFeeThreshold - basket.totalForFreeShipping
                                type = PromoReward.FreeDeliveryReward(deliveryFeeThreshold)
                            } else {
                                reachedThreshold = step.valueFrom.toFloat()
                                // For an earlier tier, the next list element supplies the target
                                // and its fee. With step [0, 20], a next step starting at 20 with
                                // a fee of 3.99, and a total of 15, the result is a missingValue
                                // of 5 and DeliveryFeeReward(20, 3.99).
                                missingValue = steps[index + 1].valueFrom.toFloat() - basket.totalForFreeShipping
                                type = PromoReward.DeliveryFeeReward(
                                    steps[index + 1].valueFrom.toFloat(),
                                    steps[index + 1].fee.toFloat()
                                )
                            }
                        }
                    }
                    BasketStepType.EXTRA -> {
                        val price = totalPromo.toDouble()
                        if (price >= step.valueFrom && price < step.valueTo) {
                            // A null coupon value is shown as 0.
                            val rewardPrice = basket.thresholdCouponValue ?: 0.0f
                            // The last-step test comes before the first-step test, so a single
                            // EXTRA step, which is both first and last, yields GiftReward. With
                            // step [100, 150) and totalPromo 120, missingValue is 30.
                            if (step == lastPromoStep) {
                                reachedThreshold = step.valueFrom.toFloat()
                                missingValue = step.valueTo.toFloat() - totalPromo
                                type = PromoReward.GiftReward(step.valueTo.toFloat(), rewardPrice, step.valueFrom.toFloat())
                            } else if (step == firstPromoStep) {
                                reachedThreshold = step.valueFrom.toFloat()
                                missingValue = step.valueTo.toFloat() - totalPromo
                                type = PromoReward.CouponPercentReward(step.valueTo.toFloat(), rewardPrice)
                            } else {
                                reachedThreshold = step.valueFrom.toFloat()
                                missingValue = step.valueTo.toFloat() - totalPromo
                                type = PromoReward.CouponReward(step.valueTo.toFloat(), rewardPrice, step.valueFrom.toFloat())
                            }
                        }
                    }
                    else -> {}
                }
            }

            // The previous PromoBarData is reused so that the isGiftReachedShowed and
            // isFreeDeliveryReachedShowed flags carry over. The copy below then replaces every
            // computed field.
            var promoBarData = deliveryProgressState.value ?: PromoBarData(
                promoItemsTotal = totalPromo,
                missingValue = missingValue,
                reachedThreshold = reachedThreshold,
                giftThreshold = nextThreshold,
                promotionType = type,
                isGiftReachedShowed = false,
                couponsReachedShowedMap = couponsReachedMap,
                isFreeDeliveryReachedShowed = false
            )
            // Every computed field is overwritten here, so only the two reached-showed flags
            // survive from the earlier value.
            promoBarData = promoBarData.copy(
                promoItemsTotal = totalPromo,
                missingValue = missingValue,
                reachedThreshold = reachedThreshold,
                giftThreshold = nextThreshold,
                promotionType = type,
                couponsReachedShowedMap = couponsReachedMap
            )

            // A carried-over true flag survives only while the total is at or above the
            // free-shipping threshold. Dropping below it resets the flag to false.
            if (deliveryFeeThreshold > basket.totalForFreeShipping) {
                promoBarData = promoBarData.copy(isFreeDeliveryReachedShowed = false)
            }

            // With nextThreshold 150 and totalPromo 120, the gift flag resets to false. At 150 or
            // more it keeps its earlier value.
            if (nextThreshold > totalPromo) {
                promoBarData = promoBarData.copy(isGiftReachedShowed = false)
            }

            // The result is not stored here. The next call sees these flags only if this value has
            // been written to deliveryProgressState.
            return promoBarData
        }
    }
}
