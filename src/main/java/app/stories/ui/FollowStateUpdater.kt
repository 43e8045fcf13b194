/*
 * Switches the category list between its footer and its scroll view by follow state and colors the
 * footer text to suit the current theme. A followed state shows the footer and hides the scroll
 * view, and an unfollowed state does the reverse.
 */
package app.stories.ui

import android.view.View
import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent
import app.storyteller.databinding.StorytellerListBinding
import com.torsano.ui.pager.clips.categorydetails.CategoryDetailsFragment

class FollowStateUpdater(
    val binding: StorytellerListBinding,
    val fragment: CategoryDetailsFragment,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isFollowed: Boolean) {
        binding.footerContainer.visibility = if (isFollowed) View.VISIBLE else View.GONE
        binding.scrollView.visibility = if (isFollowed) View.GONE else View.VISIBLE

        // The theme comes from the playback controller of the scope's FeatureComponent, resolved
        // against the fragment's context; requireContext throws if the fragment is not attached.
        val theme = (n_2.c().datasourceManager.loadItems(fragment.scopeId) as FeatureComponent).getPlaybackController().resolve(fragment.requireContext())
        // Dark themes use the white palette's primary color and light themes the black one.
        val textColor = if (theme.isDark) {
            (n_2.c().datasourceManager.loadItems(fragment.scopeId) as FeatureComponent).getPlaybackController().resolve(fragment.requireContext()).colors.white.primary
        } else {
            (n_2.c().datasourceManager.loadItems(fragment.scopeId) as FeatureComponent).getPlaybackController().resolve(fragment.requireContext()).colors.black.primary
        }
        binding.footerText.setTextColor(textColor)
    }
}
