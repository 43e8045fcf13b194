/*
 * Turns the current order stream into the delivery-status screen state and routes the screen's
 * events. The init block starts four independent coroutines in viewModelScope. One debounces each
 * order and maps it into uiState, one copies the age-verification state, one loads the two
 * discount messages once, and one mirrors whether stories content is available. Each coroutine
 * copies the current state and changes only its own fields. The last mapped order is kept in
 * currentOrder for onTriggerEvent, and one-shot destinations go out through navigation.
 */
package app.orderstatus

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.base.BaseModel
import app.checkout.delivery.mapProducts
import app.checkout.delivery.toDeliveryDetailsState
import app.checkout.delivery.toOrderItem
import app.core.update
import app.courier.CourierRepositoryHolder
import app.orderstatus.DataLoadingState.LOADED
import app.orderstatus.DataLoadingState.NAVIGATE_FORWARD
import app.orderstatus.DataLoadingState.NO_DATA
import app.stories.infomessages.GetInfoMessagesUseCase
import app.stories.infomessages.ObserveInfoMessagesUseCase
import app.storyteller2.StorytellerDelegate2
import app.usecase2.CloseOrderUseCase
import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import order.Order
import order.OrderStatus2
import app.errorqueue.ErrorQueueRepository
import app.navigation.DeliveryStatusNavigation

class OrderStatusViewModel(
    private val getCurrentOrderInteractor: CloseOrderUseCase,
    private val getVerificationAgeStateInteractor: GetVerificationAgeStateInteractor,
    private val requestAgeVerificationInteractor: ResetAgeVerificationInteractor,
    private val getDeliveryFeeDiscountServiceMessageInterator: ObserveInfoMessagesUseCase,
    private val getBasketValueDiscountServiceMessageInteractor: GetInfoMessagesUseCase,
    private val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2,
    internal val errorQueueRepository: ErrorQueueRepository,
    internal val callToCourierInteractor: CourierRepositoryHolder,
    internal val eventLogger: AnalyticsTracker
) : ViewModel() {
    /**
     * Single holder of the screen state; every writer replaces it with a copy, so fields not named
     * in a copy keep what another coroutine last set.
     */
    val uiState = mutableStateOf(DeliveryStatusState())
    /** Where the screen goes on the user's asking (the waiting game); the screen hands each on to its navigation. */
    val navigation = MutableSharedFlow<BaseModel>()
    /**
     * Last order received after debouncing, including null; onTriggerEvent reads it so the courier
     * call uses the same order the screen was built from.
     */
    private var currentOrder: Order? = null

    init {
        // debounce(300L) passes on only an order that stays unchanged for 300 ms, so a burst of
        // updates yields one mapping, and collectLatest cancels a mapping still running (including
        // the completion delay below) when a newer order arrives.
        viewModelScope.launch {
            // Limits how often current order updates are handled
            getCurrentOrderInteractor.orderRepository.order.debounce(300L)
                .collectLatest { order ->
                    currentOrder = order
                    // A scheduled order is not tracked here: its id is recorded and the screen is
                    // told to move on.
                    if (order != null && order.scheduled == true) {
                        uiState.value = uiState.value.copy(
                            dataLoadingState = NAVIGATE_FORWARD,
                            orderId = order.id
                        )
                    } else if (order == null) {
                        // No order: if an id was already shown (orderId not 0L, e.g. 42 from an
                        // earlier emission) the screen moves forward; with the initial 0L nothing
                        // was ever loaded, so NO_DATA is shown.
                        uiState.value = uiState.value.copy(
                            dataLoadingState = if (
                                uiState.value
                                    .orderId != 0L
                            ) NAVIGATE_FORWARD else NO_DATA
                        )
                    } else {
                        // Builds the banner set; a set holds each notification at most once.
                        val notifications = mutableSetOf<DeliveryNotifications>().apply {
                            if (order.verifyAge == true) {
                                add(DeliveryNotifications.AGE_VERIFICATION)
                            }

                            if (order.address?.isVirtual == true) {
                                add(DeliveryNotifications.VIRTUAL_ADDRESS)
                            }

                            // Flags a courier now on a different order id than this one, e.g.
                            // order 10 with courier currentOrderId 11; a missing courier detail
                            // adds nothing.
                            val courierOrderId = order.courierDetail?.currentOrderId?.toLong()
                            if (courierOrderId != null && order.id != courierOrderId) {
                                add(DeliveryNotifications.ATTACHED_TO_NEW_ORDER)
                            }
                        }

                        // Missing name parts become empty strings, so with no courier the result
                        // is a single space.
                        val courierName = "${order.courier?.firstname.orEmpty()} ${order.courier?.lastname.orEmpty()}"

                        // A nonzero estimate shows as e.g. "12 min" and zero as "<1 min";
                        // isZeroMinuteToDeliver is set through ResetOrderStateLambda when the
                        // estimate reaches zero, ResetDeliveryStateLambda is applied when a
                        // nonzero estimate follows a zero one, and each runs only on that change.
                        val estimatedArrivalTime = order.estimatedDeliveryTimeMinutes.run {
                            if (this != 0) {
                                if (uiState.value.isZeroMinuteToDeliver) {
                                    uiState.update { ResetDeliveryStateLambda(it) }
                                }

                                "$this min"
                            } else {
                                if (!uiState.value.isZeroMinuteToDeliver) {
                                    uiState.update { ResetOrderStateLambda.instance(it) }
                                }

                                "<1 min"
                            }
                        }

                        val products = order.mapProducts()
                        val deliveryDetails = order.toDeliveryDetailsState()
                        val summary = order.toOrderItem()

                        // The when is exhaustive over OrderStatus2, so a new status will not
                        // compile until mapped; PaymentComplete shows as accepted, while rejected,
                        // canceled and pending payment fall back to Idle like New.
                        val deliveryState = when (order.status) {
                            OrderStatus2.New -> DeliveryState.Idle
                            OrderStatus2.CourierAccepted -> DeliveryState.CourierAccepted
                            OrderStatus2.CourierRejected -> DeliveryState.CourierRejected
                            OrderStatus2.CourierPicking -> DeliveryState.CourierPicking
                            OrderStatus2.PickingCompleted -> DeliveryState.PickingCompleted
                            OrderStatus2.CourierTracking -> DeliveryState.CourierTracking
                            OrderStatus2.CourierAtLocation -> DeliveryState.CourierAtLocation
                            OrderStatus2.CourierCompleted -> DeliveryState.CourierCompleted
                            OrderStatus2.Completed -> DeliveryState.Completed
                            OrderStatus2.PaymentComplete -> DeliveryState.CourierAccepted
                            OrderStatus2.PaymentRejected,
                            OrderStatus2.Canceled,
                            OrderStatus2.PendingPayment -> DeliveryState.Idle
                        }

                        val isAddressVirtual = order.address?.isVirtual == true
                        val deliveryNotifications = notifications.toSet()

                        // The call option needs both parties' ids and an active courier stage,
                        // e.g. CourierTracking with both ids gives true, while CourierCompleted or
                        // a missing customer id gives false.
                        val canCallToCourier = order.courier?.id != null && order.customer?.id != null && order.status in listOf(
                            OrderStatus2.CourierAccepted,
                            OrderStatus2.CourierPicking,
                            OrderStatus2.PickingCompleted,
                            OrderStatus2.CourierTracking,
                            OrderStatus2.CourierAtLocation
                        )

                        // All order-derived fields are written in one copy, so the screen never
                        // mixes fields from two orders.
                        uiState.value = uiState.value.copy(
                            dataLoadingState = LOADED,
                            orderId = order.id,
                            courierName = courierName,
                            estimatedArrivalTime = estimatedArrivalTime,
                            deliveryState = deliveryState,
                            products = products,
                            deliveryDetails = deliveryDetails,
                            summary = summary,
                            isAddressVirtual = isAddressVirtual,
                            deliveryNotifications = deliveryNotifications,
                            canCallToCourier = canCallToCourier
                        )
                        // Finished orders stay visible for 3.5 s before moving on; a new emission
                        // during the wait cancels it, and the restarted block waits again if the
                        // order is still finished.
                        if (order.status == OrderStatus2.Completed || order.status == OrderStatus2.CourierCompleted) {
                            delay(3_500)
                            uiState.value = uiState.value.copy(
                                dataLoadingState = NAVIGATE_FORWARD
                            )
                        }
                    }
                }
        }

        viewModelScope.launch {
            // Mirrors every age-verification state into the screen for as long as the view model
            // lives.
            getVerificationAgeStateInteractor.repository.getState().collectLatest { state ->
                uiState.value = uiState.value.copy(ageVerificationState = state)
            }
        }

        // Runs once: both messages are fetched in sequence, a missing message becomes an empty
        // string, and any exception leaves both fields at their previous values.
        viewModelScope.launch {
            try {
                val basketValueDiscountMessage =
                    getBasketValueDiscountServiceMessageInteractor.infoMessagesRepository.findBasketValueDiscount()?.content ?: ""
                val deliveryFeeDiscountMessage =
                    getDeliveryFeeDiscountServiceMessageInterator.infoMessagesRepository.findDeliveryFeeDiscount()?.content ?: ""
                uiState.value = uiState.value.copy(
                    basketValueDiscount = basketValueDiscountMessage,
                    deliveryFeeDiscount = deliveryFeeDiscountMessage
                )
            } catch (e: Exception) {
                // Discount messages are optional; any failure is ignored
            }
        }

        viewModelScope.launch {
            // Keeps storiesDataLoaded in step with the stories content-availability flow.
            checkIsStoriesDataLoadedInteractor.storytellerValtaliaListViewDelegateImpl.contentAvailableState.collectLatest { isLoaded ->
                uiState.update { copy(storiesDataLoaded = isLoaded) }
            }
        }
    }

    /**
     * The status screen's events: Close (the waiting-game card's play button) opens the game;
     * ReportProblemClicked (the support card's phone, sent only while canCallToCourier) calls the
     * order's courier through ClearUserDataLambda (the customer's id tracked, then the VoIP call).
     * Dismiss (the card itself) and LoadMoreClicked (the product row) change nothing.
     */
    fun onTriggerEvent(event: DeliveryStatusEvent) {
        when (event) {
            // emit suspends, hence the launch; this shared flow has no replay, so a destination
            // emitted while no collector is subscribed is lost.
            DeliveryStatusEvent.Close -> viewModelScope.launch { navigation.emit(DeliveryStatusNavigation.WaitingGame) }
            // Uses the last received order; the call is skipped silently when there is no order or
            // either id is missing, whatever canCallToCourier says.
            DeliveryStatusEvent.ReportProblemClicked -> currentOrder?.let { order ->
                val customerId = order.customer?.id ?: return@let
                val courierId = order.courier?.id ?: return@let
                // The lambda is built from the view model and both ids, then invoked with the
                // launched coroutine's scope.
                viewModelScope.launch { ClearUserDataLambda(this@OrderStatusViewModel, customerId, courierId)(this) }
            }
            DeliveryStatusEvent.Dismiss,
            is DeliveryStatusEvent.LoadMoreClicked -> Unit
        }
    }
}
