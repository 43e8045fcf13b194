/*
 * Registers the address list as a navigation destination routed by its name constant, and renders
 * the list with state from a view model obtained through Koin. Clicks from the list arrive as
 * BaseModel values and are mapped onto the NavHostController: the default instance pops back, and
 * the add, pin and edit targets each navigate to an add-address route.
 */
package app.destinations

import app.addresses.AddressListContent
import addresses.AddressesListViewModel
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.navigation.NavigationTarget
import org.koin.androidx.compose.koinViewModel
import app.base.BaseModel
import app.base.ComposeNavScreen

object AddressesListDestination : ComposeNavScreen() {
    override val route: String
        get() = name

    override val screenName: String
        get() = SCREEN_NAME

    const val name = "AddressesList"
    const val SCREEN_NAME = "address_list"

    @Composable
    override fun Content(navController: NavHostController, args: NavBackStackEntry) {
        super.Content(navController, args)
        val bestsellersVm: AddressesListViewModel = koinViewModel()
        AddressListContent(
            state = bestsellersVm.state.value,
            navigationClicks = { cc: BaseModel ->
                when (cc) {
                    // The when is a statement with no else branch, so any other BaseModel passed
                    // in here does nothing.
                    BaseModel.DefaultInstance -> {
                        navController.popBackStack()
                    }

                    is NavigationTarget.AddAddress -> {
                        val type = AddAddressDestination.AddressType.ADD_POINT
                        // The route is built by hand with zero in the first two segments, -1 in
                        // the third and false in the last two, and NavigateToDetailsAction wraps
                        // the clicked target as the navigation builder.
                        navController.navigate(
                            route = "${AddAddressDestination.routePrefix}/0/0/-1/${false}/${false}",
                            builder = NavigateToDetailsAction(cc))
                    }
                    NavigationTarget.PinOrder -> {
                        val routeAddresses = AddAddressDestination.addressRoute()
                        navController.navigate(route = routeAddresses)
                    }
                    is NavigationTarget.Edit -> {
                        // Virtual addresses open as POINT and others as DETAILS, and the chosen
                        // type's ordinal and the address id fill the first two segments: a
                        // non-virtual address with id 7 gives routePrefix, then the DETAILS
                        // ordinal, then 7/-1/false/false.
                        val isByPoint = cc.isVirtual
                        val dataType = (if (isByPoint) {
                            AddAddressDestination.AddressType.POINT
                        } else {
                            AddAddressDestination.AddressType.DETAILS
                        })
                        val typeId = cc.id
                        navController.navigate(route = "${AddAddressDestination.routePrefix}/${dataType.ordinal}/$typeId/-1/${false}/${false}")

                    }
                }
            },
            events = bestsellersVm::onTriggerEvent,
            onSendAddAddress = bestsellersVm::onSendAddAddress
        )
    }
}
