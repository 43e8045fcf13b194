/*
 * Maps a clip page's visibility, drag and obscured flags onto its view model's loading, error and
 * pending-action states.
 */
package app.clips.pager

import com.torsano.ui.pager.ClipViewModel

class VisibilityStateUpdater(
  val viewModel: ClipViewModel,
) : suspend (Boolean, Boolean, Boolean) -> Unit {
  override suspend fun invoke(
    isVisible: Boolean,
    isDragged: Boolean,
    isObscured: Boolean,
  ) {
    // && binds tighter than ||, so dragging alone, or being visible and unobscured, clears
    // loading.
    if (isDragged || isVisible && !isObscured) {
      viewModel.isLoading.value = false
    }
    if (isDragged) {
      viewModel.isError.value = false
    }
    // Recomputed on every call, so it turns false as soon as any condition fails.
    viewModel.isActionPending.value = isVisible && !isDragged && !isObscured
  }
}
