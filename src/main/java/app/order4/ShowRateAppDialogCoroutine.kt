/*
 * Sets the screen state flag that requests the rate app dialog.
 */
package app.order4

import app.core.update

internal fun OrderReviewViewModel.showRateAppDialog() {
    screenState.update {
        copy(openRateAppDialog = true)
    }
}
