/*
 * Builds an Intent for the category details activity from the fragment's context, its pager scope
 * handle and the current clip id, then starts it; the fragment must be attached, because
 * requireContext throws otherwise.
 */
package app.clips.pager

import android.content.Intent
import com.torsano.domain.entities.Category
import com.torsano.ui.pager.clips.categorydetails.ClipCategoryDetailsActivity

/**
 * Opens [ClipCategoryDetailsActivity] for a category, passing the scope handle
 * and the current clip id.
 */
internal class CategoryDetailsLauncherSuspendLambda(
    val fragment: ClipFragment,
) {
    suspend fun invoke(category: Category) {
        val context = fragment.requireContext()
        val scopeHandle = ClipFragment.clipPagerScopeId(fragment)
        // The clip id is read at call time, so the latest value is sent.
        val clipId = fragment.clipIdValue.value
        val intent = Intent(context, ClipCategoryDetailsActivity::class.java)
            .putExtra("ARG_SCOPE_ID", scopeHandle)
            .putExtra("ARG_CATEGORY_DETAILS", category)
            .putExtra("ARG_CLIP_ID", clipId)
        context.startActivity(intent)
    }
}
