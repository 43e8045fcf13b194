/*
 * Handles a tap on the category follow icon, where isFollow is the follow state when the listener
 * was set. For a followed category it only records the category and source as pending, leaving the
 * unfollow to a later confirmation. Otherwise it adds the category's external ID to the followed
 * set in shared preferences and tracks the tap.
 */
package app.stories.ui

import android.view.View
import androidx.core.content.edit
import clips.repo.UserAttributesStore as FollowStore
import app.clips.UserStoreRepository
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

class FollowClickListener(
    val isFollow: Boolean,
    val activity: ClipCategoryDetailsActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val source = ClipLocation.CategoryDetailsScreen
        if (isFollow) {
            // already followed: ask for confirmation before unfollowing
            val viewModel = activity.viewModel
            val category = viewModel.findFollowableCategory()
            if (category != null && category.externalId != null) {
                // Nothing is unfollowed here; the pair waits for the user to confirm.
                viewModel.pendingCategoryState.value = Pair(category, source)
            }
        } else {
            val viewModel = activity.viewModel
            val category = viewModel.findFollowableCategory()
            if (category != null && category.externalId != null) {
                // The casts assume these concrete repository and store types and throw a
                // ClassCastException for any other implementation.
                val repository = viewModel.followStateLazy.value.repository as UserStoreRepository
                val externalId = category.externalId
                if (externalId != null) {
                    val sharedPrefs = (repository.prefsSource as FollowStore).userAttributesSharedPrefs.prefs
                    sharedPrefs.edit {
                        // A new set is written instead of changing the one getStringSet returned,
                        // because that one must not be modified; adding an ID that is already
                        // present leaves the set the same, e.g. {"a"} plus "b" gives {"a","b"}.
                        val followed = sharedPrefs.getStringSet("userFollowedCategories", emptySet())
                        putStringSet("userFollowedCategories", (followed ?: emptySet()) + externalId)
                    }
                }
                // Tracking happens only when a followable category with an external ID was found.
                viewModel.tracker.trackFollowTapped(category, source, viewModel.clip)
            }
        }
    }
}
