/*
 * Supplies a fresh MutableState holding an empty string, used as a rememberSaveable initializer.
 */
package app.checkout.delivery

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyTextStateInit : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
