/*
 * Serves as a tap callback that drops keyboard focus, forcing clearFocus whatever the tap
 * position.
 */
package address

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset

internal class StateUpdateLambda(private val focusManager: FocusManager): (Offset) -> Unit {
    override fun invoke(position: Offset) {
        focusManager.clearFocus(true)
    }


}
