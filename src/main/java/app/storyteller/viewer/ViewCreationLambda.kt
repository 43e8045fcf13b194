/*
 * Picks an action by kind over an untyped target: 0 gets the sync coordinator from the session's
 * component, 1 returns the activity's default view model creation extras, and any other kind hides
 * the engagement fragment's background image.
 */
package app.storyteller.viewer

import android.view.View
import androidx.activity.ComponentActivity
import app.di.FeatureComponent as AppComponent
import app.storyteller.viewer.StorytellerViewerSession as SingleStoryDataSource
import app.pager.flows.StorytellerEngagementFragment

internal class ViewCreationLambda(
    val target: Any,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> ((target as SingleStoryDataSource).component.value as AppComponent).syncCoordinator()
        1 -> (target as ComponentActivity).defaultViewModelCreationExtras
        else -> {
            (target as StorytellerEngagementFragment).binding!!.backgroundImage.visibility = View.GONE
            Unit
        }
    }
}
