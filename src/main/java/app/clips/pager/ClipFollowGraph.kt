package app.clips.pager

import app.clips.FollowCategoryUseCase
import app.clips.UserStoreRepository
import app.storyteller.viewer.ScopeId
import app.userattributes.FollowedCategoriesCollector
import app.userattributes.SharedPrefsRepository
import clips.repo.UserAttributesStore
import com.torsano.Storyteller
import com.torsano.domain.entities.Category
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import usecases.GetClipFollowFeatureCategoryUseCase
import usecases.GetClipFollowableCategoryUseCase

/**
 * The follow services ClipFollowViewModel2 reads for a scope, all over the SDK's user attributes
 * store (the ids of the followed categories, app/userattributes): follow, unfollow, and whether a
 * category is followed, as the store changes.
 */
internal object ClipFollowGraph {
    private val prefs get() = Storyteller.getUserAttributesSharedPrefs()

    fun followFeatureCategory() = GetClipFollowFeatureCategoryUseCase()

    fun followableCategory(scopeId: ScopeId) = GetClipFollowableCategoryUseCase()

    fun followState(scopeId: ScopeId) = FollowCategoryUseCase(UserStoreRepository(UserAttributesStore(prefs)))

    fun unfollowCategoryUseCase(scopeId: ScopeId): (Category) -> Unit = { SharedPrefsRepository(prefs).removeFollowedCategory(it.externalId) }

    fun observeFollowedCategoryUseCase(scopeId: ScopeId): (String) -> Flow<Boolean> =
        { externalId -> callbackFlow(FollowedCategoriesCollector(prefs)).map { externalId in it } }
}
