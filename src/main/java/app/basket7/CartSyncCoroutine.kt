package app.basket7

/**
 * Coroutine body that awaits the suspending call of the captured state.
 */
class CartSyncCoroutine(
    private val repository: m0.f5_2
) : suspend (qx.m0_2) -> Unit {

    /**
     * The scope argument is not used and nothing is returned.
     */
    override suspend fun invoke(scope: qx.m0_2) {
        repository.c()
    }
}
