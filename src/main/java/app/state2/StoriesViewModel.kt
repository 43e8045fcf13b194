package app.state2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.storyteller2.StorytellerDelegate2
import kotlinx.coroutines.launch
import r0.d4_2
import r0.p3_2
import r0.z1_2

class StoriesViewModel(
    val checkIsStoriesDataLoadedInteractor: StorytellerDelegate2
) : ViewModel() {

    /**
     * Starts with storiesLoaded false until the observer delivers the first flag.
     */
    val state: z1_2<LatestDealsState> =
        p3_2.
        f(
            LatestDealsState(
                storiesLoaded = false
            ),
            d4_2.a
        )

    /**
     * Observation runs in viewModelScope, so it is cancelled when this ViewModel is cleared.
     */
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
