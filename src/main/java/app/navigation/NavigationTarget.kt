package app.navigation

import app.base.BaseModel

/**
 * Where the address list sends the user: a new address, an order to a map pin, or editing one
 * saved address (a pin when isVirtual).
 */
sealed class NavigationTarget : BaseModel() {
    /** inclusive: whether the address list itself is popped when the add-address screen opens. */
    class AddAddress(val inclusive: Boolean = false) : NavigationTarget()

    object PinOrder : NavigationTarget()

    class Edit(val id: Long, val isVirtual: Boolean) : NavigationTarget()
}
