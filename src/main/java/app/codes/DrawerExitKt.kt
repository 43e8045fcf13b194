/*
 * Intercepts the system back press while this composable is shown. If the drawer is open, the
 * drawer is closed. Otherwise a short toast is shown and the handler is switched off for 2.2
 * seconds, so a second back press in that window reaches the next back handler instead.
 */
package app.codes

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.valtalia.app.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue

@Composable
fun DrawerExitHandler(drawerState: DrawerState) {
    val context = LocalContext.current
    // Remembered across recompositions, so turning it off here also disables the BackHandler below
    // until the timer turns it back on.
    val backHandlerEnabled = remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    BackHandler(enabled = backHandlerEnabled.value) {
        if (drawerState.currentValue == DrawerValue.Open) {
            // DrawerState.close() suspends while it animates, so it runs in the composition-scoped
            // coroutine scope.
            coroutineScope.launch { drawerState.close() }
        } else {
            Toast.makeText(context, context.getText(R.string.press_again_to_leave_toast), 0)
                .show()
            backHandlerEnabled.value = false
            coroutineScope.launch {
                // Length of the window in which a second back press is not intercepted.
                delay(2200L)
                backHandlerEnabled.value = true
            }
        }
    }
}
