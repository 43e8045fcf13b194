/*
 * Registers the checkout destination, whose route carries a boolean SHOW_INVOICE_OPTION path
 * argument that defaults to true. When shown, it gets a CheckoutViewModel from Koin with that
 * argument as a parameter. It then passes the view model's state, flows and event handlers to
 * checkoutScreen. Navigation events sent back by the screen become NavHostController calls: Back
 * pops the stack, and four ConfigStates values open other destinations.
 */
package app.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.base.ComposeNavScreen
import app.base.BaseModel
import app.checkoutui.checkoutScreen
import app.navigation.ConfigStates
import checkout2.CheckoutViewModel
import checkout2.cardValidFlow
import checkout2.navigationFlow
import checkout2.onAddInvoiceEvent
import checkout2.onSendFeeEvent
import checkout2.onSendOrderInAdvanceEvent
import checkout2.onTriggerEvent
import checkout2.onTriggerTipsEvent
import checkout2.orderPlacedFlow
import checkout2.paymentSheetFlow
import checkout2.sendAddPaymentEvent
import checkout2.startTriggerFlow
import org.koin.core.parameter.parametersOf
import org.koin.androidx.compose.koinViewModel

object CheckoutScreen : ComposeNavScreen() {
    private val ROUTE = "CHECKOUT"
    private val SCREEN_NAME = "checkout"

    override val route: String = ROUTE
    override val screenName: String = SCREEN_NAME

    /**
     * A new settings object is built on each read. The pattern matches paths such as
     * "CHECKOUT/false", and the default of true applies when the argument is not supplied.
     */
    override val composableSettings: ComposeNavScreen.ComposableSettings
        get() = ComposeNavScreen.ComposableSettings(
            route = "$route/{SHOW_INVOICE_OPTION}",
            arguments = listOf(navArgument("SHOW_INVOICE_OPTION") {
                type = NavType.BoolType
                defaultValue = true
            })
        )

    @Composable
    override fun Content(
        navController: NavHostController,
        args: NavBackStackEntry
    ) {
        // The base class content runs first, before the view model is resolved.
        super.Content(navController, args)
        // If the entry has no arguments bundle, parametersOf receives null instead of a boolean.
        // If the bundle lacks the key, Bundle.getBoolean returns false.
        val viewModel: CheckoutViewModel =
            koinViewModel(
                parameters = {
                    parametersOf(args.arguments?.getBoolean("SHOW_INVOICE_OPTION"))
                }
            )

        // customerInfoFlow gets the current value of uiState, not the state holder itself. The
        // other flows and method references are passed through unchanged.
        checkoutScreen(
            customerInfoFlow = viewModel.uiState.value,
            startTriggerFlow = viewModel.startTriggerFlow,
            orderPlacedFlow = viewModel.orderPlacedFlow,
            cardValidFlow = viewModel.cardValidFlow,
            paymentSheetFlow = viewModel.paymentSheetFlow,
            navigationFlow = viewModel.navigationFlow,
            onSwipeEvent = viewModel::onTriggerEvent,
            emptyStatesAction = viewModel::onAddInvoiceEvent,
            tipsAction = viewModel::onTriggerTipsEvent,
            sendOrderInAdvanceEvent = viewModel::onSendOrderInAdvanceEvent,
            sendAddPaymentEvent = viewModel::sendAddPaymentEvent,
            sendFeeEvent = viewModel::onSendFeeEvent,
            navigationAction = { event ->
                when (event) {
                    BaseModel.Back -> {
                        navController.popBackStack()
                    }

                    // Dashboard goes through the destination's own helper with false, while the
                    // other cases navigate by route string.
                    ConfigStates.Dashboard -> {
                        DashboardDestination.navigateToRoute(navController, false)
                    }

                    // The coupons route is built with false as its argument.
                    ConfigStates.Coupons -> {
                        navController.navigate(CouponsDestination.createRoute(false))
                    }

                    ConfigStates.AddressesList -> {
                        navController.navigate(AddressesListDestination.route)
                    }

                    ConfigStates.OrderWaiting -> {
                        navController.navigate(OrderWaitingGameDestination.route)
                    }

                    else -> {
                        // do not handle
                    }
                }
            }
        )
    }
}
