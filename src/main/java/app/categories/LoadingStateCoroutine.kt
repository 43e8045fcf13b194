package app.categories

import androidx.compose.ui.focus.FocusManager
import androidx.compose.material3.DrawerState

internal suspend fun LoadingStateCoroutine(
    loadingState: FocusManager,
    pager: DrawerState,
) {
    // Cleared before the inner state moves, so the loading flag is false during the move.
    loadingState.clearFocus(false)
    // Move the inner state to Open
    pager.open()
}
