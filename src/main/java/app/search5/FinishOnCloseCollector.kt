/*
 * Reacts to screen actions by finishing the search activity when a DismissScreen arrives. Every
 * other action is ignored.
 */
package app.search5

import app.dismiss.DismissScreen
import app.dismiss.ScreenAction
import com.torsano.ui.search.SearchActivity

class FinishOnCloseCollector(
    val searchActivity: SearchActivity,
) : suspend (ScreenAction) -> Unit {

    override suspend fun invoke(action: ScreenAction) {
        if (action is DismissScreen) {
            searchActivity.finish()
        }
    }
}
