package app.clips.pager

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.stories.ui.ClipLocation
import clips.repo.UserAttributesStore
import com.torsano.domain.entities.Category
import kotlin.Lazy

/**
 * Two lambdas sharing one class, chosen by [kind]:
 *
 * - kind 0: reads a [Lazy] holder whose value is a [ViewModelStoreOwner] and
 *   returns its [CreationExtras], or [CreationExtras.Empty] when the owner does
 *   not implement [HasDefaultViewModelProviderFactory].
 *
 * - any other kind: follow action of a [ClipFragment] for the current category.
 *   If the category is not followed yet, its external id is added to the
 *   "userFollowedCategories" preference set and the follow is reported.
 *   Otherwise the category and screen are published as a pending action.
 */
class ExtrasOrFollowLambda(
    private val kind: Int,
    private val source: Any,
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {

        0 -> {
            // Both casts throw ClassCastException if the source does not match kind 0, and reading
            // the value forces the lazy holder to initialise.
            val lazy = source as Lazy<*>
            val owner = lazy.value as ViewModelStoreOwner
            (owner as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }

        else -> {
            val fragment = source as ClipFragment
            val categoryModel = fragment.categoryViewModel
            val screen = ClipLocation.ClipPagerScreen

            val category: Category? = categoryModel.findFollowableCategory()

            // A category without an external id is ignored entirely: no preference write, no
            // follow report, no pending action.
            if (category != null && category.externalId != null) {
                val isFollowed: Boolean = categoryModel.isFollowingState.value
                if (!isFollowed) {
                    // Not yet followed – add the category id to the persisted set.
                    val repository = categoryModel.followStateLazy.value.repository
                    val extId: String? = category.externalId
                    if (extId != null) {
                        val prefs = (repository.prefsSource as UserAttributesStore).userAttributesSharedPrefs.prefs
                        val editor = prefs.edit()
                        // The stored set is never mutated; plus builds a new set, so adding an id
                        // already present leaves the stored content unchanged.
                        val currentFollowed: Set<String>? =
                            prefs.getStringSet("userFollowedCategories", emptySet())
                        editor.putStringSet(
                            "userFollowedCategories",
                            (currentFollowed ?: emptySet()) + extId,
                        )
                        // apply writes asynchronously, so the follow report below may run before
                        // the preference reaches disk.
                        editor.apply()
                    }
                    // The follow is reported even if the external id read here were null, since
                    // only the preference write is guarded.
                    categoryModel.tracker.trackFollowTapped(category, screen, categoryModel.clip)
                } else {
                    // Already followed – publish the category and screen as a pending action.
                    categoryModel.pendingCategoryState.value = Pair(category, screen)
                }
            }
            // Unit is returned so the non-zero kind still satisfies the Any return type.
            Unit
        }
    }
}
