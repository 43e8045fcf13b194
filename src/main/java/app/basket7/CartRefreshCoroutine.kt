package app.basket7

/**
 * Coroutine body that awaits the suspending call of the captured state.
 */
class CartRefreshCoroutine(
    private val repository: androidx.compose.material.ModalBottomSheetState
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The scope argument is not used; only the repository's suspend call runs.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        repository.show()
    }
}
