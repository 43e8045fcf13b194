/*
 * Renders the special-categories section for a lazy-list item and routes each category click one
 * of two ways. An open category emits a dialog source-change event through onItemClick, and any
 * other category navigates through onNavigate.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.actions.Action
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.navigation.OnboardingNavigation
import app.base.BaseModel

class CategoryListItemsLambda(
    val category: HomeState,
    val onItemClick: (DialogEvent) -> Unit,
    val onNavigate: (BaseModel) -> Unit
) {
    @Composable
    operator fun invoke(items: LazyItemScope) {
        // The view-all control is hidden here, and NoOpLambda fills its required handler without
        // doing anything.
        CategoriesSection(
            category.specialCategories,
            category.ageVerificationState,
            showViewAll = false,
            onViewAllClick = NoOpLambda,
            onClick = { isCategoryOpen, specialCategoryCode ->
                if (isCategoryOpen) {
                    onItemClick(
                        DialogEvent.SourceChanged(
                            Action.SpecialCategory(
                                specialCategoryCode
                            )
                        )
                    )
                } else {
                    onNavigate(
                        OnboardingNavigation.OnboardingNavigationCategory(specialCategoryCode)
                    )
                }
            }
        )
    }
}
