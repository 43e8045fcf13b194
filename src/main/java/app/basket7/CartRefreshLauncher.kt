package app.basket7

/**
 * Launches [CartRefreshCoroutine] on the captured scope.
 */
class CartRefreshLauncher(
    private val repository: m0.f5_2,
    private val scope: qx.m0_2
) : () -> Unit {

    /**
     * Mode 3 selects the default start and context parameters, so the coroutine starts immediately
     * on the scope.
     */
    override fun invoke() {
        // Launches the coroutine on the captured scope
        qx.g_2.b(scope, null, null, CartRefreshCoroutine(repository), 3)
    }
}
