/*
 * A click callback that only requests navigation to the pin-order target.
 */
package app.addresses

import app.base.BaseModel
import app.navigation.NavigationTarget

class PinOrderClickHandler(
    private val onNavigate: (BaseModel) -> Unit
) : () -> Unit {
    override fun invoke() {
        onNavigate(NavigationTarget.PinOrder)
    }
}
