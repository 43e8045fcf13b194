package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.actions.Action
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import app.navigation.OnboardingNavigation
import app.base.BaseModel

class CategoryListItemsLambda(
    val category: HomeState,
    val onItemClick: (DialogEvent) -> Unit,
    val onNavigate: (BaseModel) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(items: LazyItemScope, composer: Composer, changed: Int) {
        // The toggle is disabled here (flag false, no-op handler), so only item clicks have an
        // effect.
        CategoriesSection(
            category.specialCategories,
            category.ageVerificationState,
            isUnleashEnabled = false,
            onToggleClicked = NoOpLambda,
            onCategoriesItemClicked = { isCategoryOpen, specialCategoryCode ->
                if (isCategoryOpen) {
                    // An open category stays on this screen and changes the dialog source to that
                    // special category code.
                    onItemClick(
                        DialogEvent.SourceChanged(
                            Action.SpecialCategory(
                                specialCategoryCode
                            )
                        )
                    )
                } else {
                    // A closed category navigates to the category screen for the same code
                    // instead.
                    onNavigate(
                        OnboardingNavigation.NavigationCategory(specialCategoryCode)
                    )
                }
            }
        )
    }
}
