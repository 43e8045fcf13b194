/*
 * Shows a confirmation dialog for each pending unfollow request. Yes runs the unfollow for that
 * category and source, while No or cancelling the dialog both run the same dismiss path.
 */
package app.stories.ui

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

class UnfollowDialogShower(
    val activity: ClipCategoryDetailsActivity,
) : suspend (Pair<Category, ClipLocation>) -> Unit {
    override suspend fun invoke(pair: Pair<Category, ClipLocation>) {
        val category = pair.first
        val source = pair.second
        val onUnfollowConfirmed = UnfollowAction(activity, category, source)
        // With type 0, the dismiss lambda calls unfollowCategory with a null category and this
        // same source.
        val onDismissed = UnfollowDismissLambda(0, activity, source)
        MaterialAlertDialogBuilder(activity)
            .setMessage("Are you sure you want to unfollow?")
            .setPositiveButton("Yes", UnfollowConfirmClickListener(onUnfollowConfirmed))
            .setNegativeButton("No", DismissClickListener { onDismissed() })
            .setOnCancelListener(DismissCancelListener { onDismissed() })
            .show()
    }
}
