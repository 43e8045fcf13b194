/*
 * Redraws the follow icon on each follow-state change. It shows the icon and picks the unfollow or
 * follow drawable, then tints it for the current appearance. It also sets an accessibility
 * description and rebinds the click listener with the new state.
 */
package app.stories.ui

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.valtalia.app.R
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

class FollowIconUpdater(
    val activity: ClipCategoryDetailsActivity,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isFollowed: Boolean) {
        val followIcon = activity.binding.followIcon
        followIcon.visibility = View.VISIBLE

        val iconRes = if (isFollowed) R.drawable.ic_storyteller_category_unfollow else R.drawable.ic_storyteller_category_follow
        val drawable = ResourcesCompat.getDrawable(followIcon.resources, iconRes, activity.theme)

        // Dark appearance takes the white palette's primary color and light appearance the black
        // one, so the icon contrasts with the background.
        val tint = (if (activity.appearance.isDark) {
            activity.appearance.colors.white
        } else {
            activity.appearance.colors.black
        }).primary

        drawable?.setTint(tint)
        followIcon.setImageDrawable(drawable)
        // For a followed category titled Sports this reads "Unfollow Sports", naming what a tap
        // will do.
        followIcon.contentDescription = (if (isFollowed) {
            "Unfollow"
        } else {
            "Follow"
        }) + " " + activity.category.displayTitle

        // A fresh listener on every emission keeps the tap in step with the latest follow state.
        followIcon.setOnClickListener(
            FollowClickListener(
                isFollowed,
                activity
            )
        )
    }
}
