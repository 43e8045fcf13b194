/*
 * Opens the story pager activity for a scope, choosing a phone, tablet or landscape-tablet screen.
 * It passes the scope, playback mode and animation flag as extras. It first clears the return-view
 * sync state. It then starts the activity with a shared element transition when animated with a
 * view, and plainly otherwise.
 */
package app.clips.pager

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import app.storyteller.viewer.ScopeId
import app.storyteller3.getActivity
import app.transition.ReturnViewSharedElementCallback
import app.transition.ReturnViewSync
import com.valtalia.app.R
import com.torsano.domain.entities.PlaybackMode
import com.torsano.ui.pager.StoryPagerActivity
import com.torsano.ui.pager.StoryPagerActivityTablet
import com.torsano.ui.pager.StoryPagerActivityTabletLandscape

object StoryPagerLauncher {
    fun start(
        context: Context,
        dataSourceId: ScopeId,
        isAnimated: Boolean,
        transitionView: View?,
        playbackMode: PlaybackMode,
        returnViewSync: ReturnViewSync,
    ) {
        // Pending view, item and shared elements are cleared before each launch so that state from
        // an earlier viewer does not carry over.
        returnViewSync.pendingView = null
        returnViewSync.pendingItem = null
        returnViewSync.sharedElements.clear()

        // A context with no activity behind it makes the launch throw.
        val activity = context.getActivity() ?: throw IllegalArgumentException("Context must be an activity")

        /**
         * Tablets locked to user landscape use the landscape tablet viewer, other tablets the tablet viewer and phones the mobile one
         */
        val destination =
            when {
                !activity.application.resources.getBoolean(R.bool.storyteller_isTablet) -> StoryPagerActivity::class.java
                // This reads the requested orientation, not the current one, so a tablet held
                // sideways without that request still gets StoryPagerActivityTablet.
                activity.requestedOrientation ==
                    ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE -> StoryPagerActivityTabletLandscape::class.java
                else -> StoryPagerActivityTablet::class.java
            }

        val intent =
            Intent(context, destination)
                .putExtra("ARG_SCOPE_ID", dataSourceId)
                .putExtra("ARG_PLAYBACK_MODE", playbackMode.mode)
                .putExtra("ARG_IS_ANIMATED", isAnimated)

        if (transitionView != null && isAnimated) {
            // The exit callback is installed on the calling activity and tied to the sync object
            // that was just cleared.
            activity.setExitSharedElementCallback(ReturnViewSharedElementCallback(returnViewSync))

            val options =
                ActivityOptions.makeSceneTransitionAnimation(
                    activity,
                    transitionView,
                    "storyteller_shared",
                )
            // Phones in landscape open the viewer without the shared element transition
            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                !context.resources.getBoolean(R.bool.storyteller_isTablet)
            ) {
                // This path starts from the context with no options bundle, even though the exit
                // callback is already set.
                context.startActivity(intent)
                return
            }
            activity.startActivity(intent, options.toBundle())
        } else {
            if (!isAnimated) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            }

            // This branch covers a missing transition view or no animation and starts the viewer
            // for a result with a fixed request code; an animated launch without a view keeps the
            // default animation.
            activity.startActivityForResult(intent, -549198803)
        }
    }
}
