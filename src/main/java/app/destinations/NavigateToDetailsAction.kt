package app.destinations

import androidx.navigation.NavOptionsBuilder
import app.base.BaseModel
import app.navigation.NavigationTarget

class NavigateToDetailsAction(
    private val destination: BaseModel,
) : (NavOptionsBuilder) -> Unit {

    override fun invoke(navOptions: NavOptionsBuilder) {
        // Entries above the addresses list are cleared; the destination decides whether the list
        // goes too.
        navOptions.popUpTo(AddressesListDestination.route) {
            // The cast throws if the destination is not a NavigationTarget.AddAddress.
            inclusive = (destination as NavigationTarget.AddAddress).inclusive
        }
    }
}
