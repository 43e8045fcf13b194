package app.basket7

/**
 * Coroutine body that awaits the suspending call of the captured state.
 */
class CartRefreshCoroutine(
    private val repository: m0.f5_2
) : suspend (qx.m0_2) -> Unit {

    /**
     * The scope argument is not used; only the repository's suspend call runs.
     */
    override suspend fun invoke(scope: qx.m0_2) {
        repository.c()
    }
}
