/*
 * Returns a copy of the state with the address dialog closed.
 */
package app.basket3

val ClearLoadingStateUpdate: PromoProductsState.() -> PromoProductsState = {
    copy(openAddressNotProvidedDialog = false)
}
