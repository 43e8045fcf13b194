/*
 * Holds an activity, its state and the captured change flags, and rebuilds the activity's
 * navigation content by calling MainActivity.setupNavigation. The suppression lets the file call
 * Compose runtime members not otherwise visible here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.valtalia.app.ui.MainActivity
import state.ActivityState

// Restarts the activity's navigation content when its recompose scope is invalidated.
class MainActivityContentLambda(
    val activity: MainActivity,
    val content: ActivityState,
    val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The changedFlags argument is ignored, and the captured flags are used instead; bit 0 is
        // forced on before updateChangedFlags adjusts them.
        MainActivity.setupNavigation(activity, content, composer, updateChangedFlags(changed or 1))
    }
}
