package app.basket7

/**
 * Coroutine body that awaits the suspending call of the captured state.
 */
class CartSyncCoroutine(
    private val repository: androidx.compose.material.ModalBottomSheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The scope argument is not used and nothing is returned.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.show()
    }
}
