package app.clips.pager

import com.torsano.ui.pager.ClipViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The clip page's own view model (ThrottledReloadClickListener reads it as viewModel). */
internal val ClipFragment.viewModel: ClipViewModel get() = clipViewModel

/** The page's loading, error and action-pending flags under the names the reload button uses. */
internal val ClipViewModel.loadingFlow: MutableStateFlow<Boolean> get() = isLoading
internal val ClipViewModel.errorFlow: MutableStateFlow<Boolean> get() = isError
internal val ClipViewModel.pendingAction: MutableStateFlow<Boolean> get() = isActionPending
