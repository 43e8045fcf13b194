/*
 * Scrolls the lazy list to its first item, then closes the tutorial dialog, then sends the
 * onboarding start navigation. Both callbacks run only after scrollToItem returns.
 */
package app.categories

import app.base.BaseModel
import app.checkout2.DialogEvent
import app.navigation.OnboardingNavigation
import androidx.compose.foundation.lazy.LazyListState

private suspend fun LoadDataCoroutineA(
    repository: LazyListState,
    onOpenDetail: (DialogEvent) -> Unit,
    onSelect: (BaseModel) -> Unit,
) {
    repository.scrollToItem(0)
    onOpenDetail(DialogEvent.CloseRecommendationsTinderNewContentTutorialDialog)
    onSelect(OnboardingNavigation.OnboardingNavigationStart)
}
