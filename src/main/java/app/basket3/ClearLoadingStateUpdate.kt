package app.basket3

/**
 * Closes the address-not-provided dialog and leaves the other fields unchanged.
 */
val ClearLoadingStateUpdate = update<PromoProductsState> {
    copy(openAddressNotProvidedDialog = false)
}
