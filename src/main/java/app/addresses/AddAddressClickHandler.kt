/*
 * A click callback that first requests the add-address navigation target, then runs the supplied
 * add-address action.
 */
package app.addresses

import app.base.BaseModel
import app.navigation.NavigationTarget

class AddAddressClickHandler(
    private val onAddAddress: () -> Unit,
    private val onNavigate: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(NavigationTarget.AddAddress())
        onAddAddress()
    }
}
