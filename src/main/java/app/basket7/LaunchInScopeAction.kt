package app.basket7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m0.f5_2

/**
 * Zero-argument action that launches a basket refresh in the given scope; each call starts a new
 * coroutine without cancelling earlier ones.
 */
class LaunchInScopeAction(
    private val repository: f5_2,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke(): Unit {
        scope.launch(block = BasketRefreshCoroutine(repository))
    }
}
