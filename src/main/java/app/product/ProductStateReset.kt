/*
 * State transform that closes the address-not-provided dialog; RESET is a shared instance.
 */
package app.product

internal class ProductStateReset : (ProductState) -> ProductState {

    companion object {
        val RESET = ProductStateReset()
    }

    override fun invoke(state: ProductState) = state.copy(
        openAddressNotProvidedDialog = false,
    )

}
