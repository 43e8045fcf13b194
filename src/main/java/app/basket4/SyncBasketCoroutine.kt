/*
 * Runs the basket sync, then clears the view model's isSaving flag.
 */
package app.basket4

class SyncBasketCoroutine(private val viewModel: BasketViewModel) {
    suspend fun execute() {
        viewModel.synchronizeBasketDataInteractor.sync()
        viewModel.basketState.value = viewModel.basketState.value.copy(isSaving = false)
    }
}
