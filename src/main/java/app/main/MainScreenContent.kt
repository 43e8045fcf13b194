/*
 * A composable lambda object that invokes the storyteller navigation observer with its captured
 * activity and state.
 */
package app.main

import com.valtalia.app.ui.MainActivity
import r0.Composer
import r0.updateChangedFlags
import u4.ActivityState

class MainScreenContent(
    private val activity: MainActivity,
    private val activityState: ActivityState,
    private val i: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // Uses the captured flags, not the invoke argument, with bit 1 set.
        val a = updateChangedFlags(this.i or 1)
        MainActivity.observeStorytellerNavigation(activity, activityState, composer, a)
    }
}
