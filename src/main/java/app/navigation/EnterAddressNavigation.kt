package app.navigation

import app.base.BaseModel

/**
 * Sent when the user chooses to enter an address from a screen's "no address" prompt; the
 * destination opens the add-address route.
 */
object EnterAddressNavigation : BaseModel()
