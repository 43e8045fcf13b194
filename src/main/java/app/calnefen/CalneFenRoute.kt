package app.calnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.destinations.AddAddressDestination
import app.destinations.ProductDestination
import app.navigation.PaymentNavigation
import app.navigation.ScanNavigation
import app.shopping.ItemsViewAction
import app.shopping.ShoppingHomeViewModel
import app.shopping.onTriggerEvent
import org.koin.androidx.compose.koinViewModel

/**
 * The buy-it-again destination's content: the shopping view model from Koin and its screen. The
 * first page is asked for once on entry; the screen's navigations open the product, the address
 * form, or go back.
 */
@Composable
fun CalneFenRoute(navController: NavHostController) {
    val viewModel: ShoppingHomeViewModel = koinViewModel()
    LaunchedEffect(Unit) { viewModel.onTriggerEvent(ItemsViewAction.Refresh) }
    CalneFenScreen(
        state = viewModel.uiState.value,
        onAgeVerificationSuccess = viewModel.eventFlow,
        events = viewModel::onTriggerEvent,
        navController = navController,
    ) { destination ->
        when (destination) {
            is ScanNavigation.ScanNavigationProduct -> navController.navigate(ProductDestination.buildRoute(destination.ean))
            is PaymentNavigation.PaymentNavigationEan -> navController.navigate(ProductDestination.buildRoute(destination.ean))
            ScanNavigation.ScanNavigationHome -> navController.navigate(AddAddressDestination.buildRoute())
            ScanNavigation.ScanNavigationBack, BaseModel.DefaultInstance -> navController.navigateUp()
            else -> {}
        }
    }
}
