/*
 * Emits the remote id of a seen category on the view model's action channel.
 */
package app.category

import app.category2.CategoryDisplayableItem

internal suspend fun PromotionViewModel.emitCategorySeenCoroutine(category: CategoryDisplayableItem) {
    actionChannel.emit(category.remoteId)
}
