package app.clips.pager

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Handles a new clips load state: for a loaded state it restarts the load job,
 * collects the controller state and opens the category matching the pager arguments.
 *
 * @param fragment owner fragment
 */
class CategorySelectionHandler(
    private val fragment: ClipsFragment
) : suspend (ClipsLoadState) -> Unit {
    private var stateCollectorJob: Job? = null

    override suspend fun invoke(state: ClipsLoadState) {
        when (state) {
            ClipsIdle -> {
            }
            is ClipsLoaded -> {
                // The new job is launched first and the old one is cancelled after, so at most one
                // loaded effect stays stored in categoryJob.
                val job = fragment.viewLifecycleOwner.lifecycleScope.launch(
                    block = ClipsLoadedEffect(fragment, state, null)
                )
                fragment.categoryJob?.cancel()
                fragment.categoryJob = job
            }
            is ClipsLoading -> {
            }
            ClipsEmpty -> {
            }
        }
        // Matches on externalId; a null id never matches, even when the argument is null, and no
        // match leaves category null.
        val category = fragment.viewModel.clipHolder.clip.value.categories
            .find { it.externalId != null && it.externalId == fragment.pagerArgs.categoryId }
        // Only a loaded state subscribes to the controller and opens a category; idle, loading and
        // empty states do nothing here.
        if (state is ClipsLoaded) {
            stateCollectorJob?.cancel()
            fragment.controller.uiState
                .onEach(ControllerStateCollector(fragment, state, category, null))
                .launchIn(fragment.viewLifecycleOwner.lifecycleScope)
                .also { stateCollectorJob = it }
            fragment.openCategory(null, state.startClipId, state.clips, state.sourceName, category)
        }
    }
}
