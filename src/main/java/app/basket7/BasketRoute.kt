package app.basket7

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.account.RegistrationViewModel
import app.analytics.AnalyticsEvent
import app.base.BaseModel
import app.checkout2.PromoEventFilterFlow
import app.checkout2.PromoIdLongFlow
import app.cydera.CydeRaEvent
import app.destinations.CheckoutScreen
import app.destinations.DashboardDestination
import app.destinations.OrderDetailsDestination
import app.destinations.OrderListDestination
import app.destinations.ProductDestination
import app.destinations.WebViewDestination
import app.guestmode.LoginViewModel
import app.login2.SmsVerificationScreen
import app.home.BasketViewModel
import app.home.CouponEvent
import app.home.VerificationStep
import app.home.CopyWithValueLambda
import app.home.MapPageTitle
import app.navigation.NavigationRoute
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

/**
 * The basket destination's content: the basket view model (basket and big family card state), the
 * guest-mode login and registration view models for the inline sign-in panels, and the screen.
 */
@Composable
internal fun BasketRoute(navController: NavHostController) {
    val viewModel: BasketViewModel = koinViewModel()
    val loginViewModel: LoginViewModel = koinViewModel()
    val registrationViewModel: RegistrationViewModel = koinViewModel()
    BasketScreen(
        scaffoldState = rememberScaffoldState(),
        basketState = viewModel.uiState.value,
        cydeRaState = viewModel.cydeRaState.value,
        guestModeLoginState = loginViewModel.state.value,
        guestModeRegistrationState = registrationViewModel.uiState.value,
        completedOrderCallback = PromoIdLongFlow(
            upstream = PromoEventFilterFlow(upstream = viewModel.shipOrderUseCase.orderRepository.orderEvents)
        ),
        phoneNumberInputResultCallback = loginViewModel.effects,
        accountDataInputResult = registrationViewModel.verificationEvents,
        basketEvents = viewModel::onEvent,
        cydeRaEvents = BasketCydeRaEventHandler(viewModel),
        guestModeLoginEvents = loginViewModel::onEvent,
        guestModeRegistrationEvents = registrationViewModel::onEvent,
        onSendClickOrderEvent = { viewModel.viewModelScope.launch { viewModel.analyticsTracker.track(AnalyticsEvent.ClickOrderEvent.instance) } },
        navController = navController,
        navigationClicks = { navigateTo(it, navController) },
        onProgressBarClicked = viewModel::clearProgressFlag,
    )
    // The promo-code sheet, opened by the coupons section's add buttons (OnShowCouponList) and closed by its close
    // icon, a saved code or a tap outside.
    if (viewModel.uiState.value.bottomSheetContent == VerificationStep.SuccessStep) {
        Popup(
            alignment = Alignment.BottomCenter,
            onDismissRequest = { viewModel.onEvent(CouponEvent.OnPromoCodeDismissed) },
            properties = PopupProperties(focusable = true),
        ) {
            Surface(shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)) {
                CouponScreen(LocalFocusManager.current, viewModel.uiState.value, viewModel::onEvent)
            }
        }
    }
    // The guest sign-in's SMS code sheet, opened by the login or sign-up panel once the code is sent; it closes with its
    // close icon or once the user is signed in.
    val sheet = viewModel.uiState.value.bottomSheetContent
    if (sheet is VerificationStep.SmsVerification && !viewModel.uiState.value.isUserLoggedIn) {
        Popup(
            alignment = Alignment.BottomCenter,
            onDismissRequest = { viewModel.onEvent(CouponEvent.OnPromoCodeDismissed) },
            properties = PopupProperties(focusable = true),
        ) {
            Surface(shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)) {
                SmsVerificationScreen(
                    loginViewModel.state.value, registrationViewModel.uiState.value, loginViewModel::onEvent,
                    registrationViewModel::onEvent, sheet.smsVerificationType, { viewModel.onEvent(CouponEvent.OnPromoCodeDismissed) },
                )
            }
        }
    }
}

/**
 * Applies big family card events to the basket view model's cydeRaState; selecting or deselecting
 * the card also switches the promo on the basket.
 */
private class BasketCydeRaEventHandler(
    private val viewModel: BasketViewModel,
) : (CydeRaEvent) -> Unit {
    override fun invoke(event: CydeRaEvent) {
        val state = viewModel.cydeRaState
        when (event) {
            is CydeRaEvent.OnCydeRaNumberEdited -> state.value = MapPageTitle(event)(state.value)
            is CydeRaEvent.OnCydeRaSelected -> {
                state.value = CopyWithValueLambda(event)(state.value)
                viewModel.viewModelScope.launch { viewModel.applyCydeRaPromo(event.isSelected) }
            }
            else -> {}
        }
    }
}

/**
 * Maps the basket's navigation clicks to routes; a route the basket never sends does nothing.
 */
private fun navigateTo(destination: BaseModel, navController: NavHostController) {
    when (destination) {
        is BaseModel.DefaultInstance -> navController.navigateUp()
        is NavigationRoute.NavigateToHome -> navController.navigate(DashboardDestination.route)
        is NavigationRoute.NavigateToProduct -> navController.navigate(ProductDestination.buildRoute(destination.ean))
        is NavigationRoute.NavigateToCheckout -> navController.navigate("${CheckoutScreen.route}/true")
        is NavigationRoute.NavigateToOrders -> navController.navigate(OrderListDestination.route)
        is NavigationRoute.ToOrder -> navController.navigate(OrderDetailsDestination.buildRoute(destination.orderId, false))
        is NavigationRoute.NavigateToWebLink -> navController.navigate(WebViewDestination.routeFor(destination.link, destination.title))
        else -> {}
    }
}
