package app.categories

import app.checkout2.DialogEvent
import b0.l0_2

private suspend fun LoadDataCoroutineB(
    repository: l0_2,
    onOpenDetail: (DialogEvent) -> Unit,
) {
    repository.f(0)
    // Runs after the call with zero finishes; no navigation follows, unlike LoadDataCoroutineA.
    onOpenDetail(DialogEvent.CloseRecommendationsTutorial)
}
