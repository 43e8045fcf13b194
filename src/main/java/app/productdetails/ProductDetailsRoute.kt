package app.productdetails

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.base.BaseModel
import app.productdetails2.ProductDetailsViewModel
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The product destination's content: the details view model for this EAN (one per EAN, so two
 * product screens on the back stack keep their own state) and its page. The page only ever sends
 * BaseModel.Back, on its back arrow and when the age check fails, and both leave the screen.
 */
@Composable
fun ProductDetailsRoute(navController: NavHostController, ean: String) {
    val viewModel: ProductDetailsViewModel = koinViewModel(key = ean, parameters = { parametersOf(ean) })
    ProductDetailsPage(
        state = viewModel.state.value,
        onAgeVerificationFailed = viewModel.events,
        navigationClicks = { navigation ->
            if (navigation is BaseModel.DefaultInstance) {
                navController.navigateUp()
            }
        },
    )
}
