package app.categories

import app.base.BaseModel
import app.checkout2.DialogEvent
import app.navigation.OnboardingNavigation
import b0.l0_2

private suspend fun LoadDataCoroutineA(
    repository: l0_2,
    onOpenDetail: (DialogEvent) -> Unit,
    onSelect: (BaseModel) -> Unit,
) {
    // Called before the events, so both handlers run after the call with zero has finished.
    repository.f(0)
    onOpenDetail(DialogEvent.CloseRecommendationsTutorial)
    // Navigation starts only after the tutorial close event has been sent.
    onSelect(OnboardingNavigation.OnboardingNavigationStart)
}
