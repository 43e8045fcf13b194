/*
 * Each call launches a coroutine that calls rx.j_2.c(). Only after that call returns does it run
 * countSections on the checkout state, and only if the flag is true at that moment.
 */
package app.checkout3

import androidx.compose.runtime.MutableState
import checkout.CheckoutScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchToggleLambda(
    private val scope: CoroutineScope,
    private val flag: MutableState<Boolean>,
    private val viewModel: CheckoutScreenState,
) : (t2.p_2) -> Unit {
    override operator fun invoke(p1: t2.p_2) {
        val value = p1.a

        scope.launch {
            rx.j_2.c()

            if (flag.value) {
                countSections(viewModel)
            }
        }
    }

}
