/*
 * Holds a Compose state of LatestDealsState starting at false, and on creation launches
 * StoriesObserver in viewModelScope so the state follows the delegate's flow until the view model
 * is cleared.
 */
package app.state2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storyteller2.StorytellerDelegate2
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

class StoriesViewModel(
    val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2
) : ViewModel() {

    /**
     * Structural equality means assigning a state equal to the current one triggers no
     * recomposition.
     */
    val state: MutableState<LatestDealsState> =
        mutableStateOf(
            LatestDealsState(false),
            structuralEqualityPolicy()
        )

    init {
        viewModelScope
            .launch {
                StoriesObserver(
                    viewModel = this@StoriesViewModel
                )
                .observe()
            }
    }
}
