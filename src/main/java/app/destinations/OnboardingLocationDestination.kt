/*
 * Onboarding location screen that renders MapContent from MapViewModel state, forwards UI events
 * to the view model, and navigates on results: a default result opens the dashboard, and a
 * selected place opens add-address with its details.
 */
package app.destinations

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.base.ComposeNavScreen
import app.ixsavia.map.MapViewModel
import app.map.LocationPermissionScreen as MapContent
import app.map.PlaceEvent
import org.koin.androidx.compose.koinViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

object OnboardingLocationDestination : ComposeNavScreen() {
	override val route: String
		get() = ROUTE
	override val screenName: String
		get() = SCREEN_NAME

	@Composable
	override fun Content(navController: NavHostController, args: NavBackStackEntry) {
		super.Content(navController, args)
		val viewModel = koinViewModel<MapViewModel>()
		val state = viewModel.mapState.value
		MapContent(
			state, viewModel::onTriggerEvent, {
				// Results of any other type match no branch and cause no navigation.
				when (it) {
					is BaseModel.DefaultInstance -> DashboardDestination.navigateToRoute(
						navController, false
					)
					is PlaceEvent.PlaceSelected -> AddAddressDestination.navigateTo(
						navController,
						placeDetails = it.placeDetails
					)
				}
			}
		)
	}

	/**
	 * The route and screenName getters above return these constants.
	 */
	const val ROUTE = "ONBOARDING_LOCATION"
	const val SCREEN_NAME = "onboarding_location"
}
