/*
 * Supplies a fresh MutableState holding false, used as a rememberSaveable initializer.
 */
package app.checkout.delivery

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object FalseStateInit : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
