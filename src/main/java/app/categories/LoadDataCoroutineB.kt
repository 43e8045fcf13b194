/*
 * Scrolls the lazy list to the top, then closes the tutorial dialog, with no navigation
 * afterwards.
 */
package app.categories

import app.checkout2.DialogEvent
import androidx.compose.foundation.lazy.LazyListState

private suspend fun LoadDataCoroutineB(
    repository: LazyListState,
    onOpenDetail: (DialogEvent) -> Unit,
) {
    repository.scrollToItem(0)
    onOpenDetail(DialogEvent.CloseRecommendationsTinderNewContentTutorialDialog)
}
