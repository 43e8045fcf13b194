/*
 * Toggles the product's favourite state, turning any failure into the screen's error state.
 */
package app.product

internal class ToggleFavouriteAction(
    private val viewModel: ProductDetailViewModel,
) {
    suspend operator fun invoke() {
        try {
            viewModel.toggleFavourite()
        } catch (e: Exception) {
            viewModel.handleError(e)
        }
    }
}
