package lorrevan

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.ui.list.StorytellerListViewDelegate
import storyteller.ui.compose.StorytellerList

/**
 * A story list that fills the available width at a fixed height.
 *
 * @param modifier A [Modifier].
 * @param dataModel A data model for providing story sources and their
 * respective stories.
 * @param delegate A delegate passed on to the list.
 * @param enabled Whether the list is enabled or disabled.
 * @param listState A [LazyListState] to use for the list.
 *
 */
@Composable
fun StoryList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    dataModel: StorytellerStoriesDataModel,
    delegate: StorytellerListViewDelegate,
    enabled: Boolean,
) {
    // The height is fixed at 105 dp whatever the caller's modifier says, because it is applied
    // after that modifier. Expanded and dark mode are always off here, so callers cannot turn on
    // either layout through this function.
    StorytellerList(
        modifier = modifier
            .fillMaxWidth()
            .height(105.dp),
        scrollingState = listState,
        dataModel = dataModel,
        isGrid = false,
        autoScroll = false,
        refresh = enabled,
        delegate = delegate
    )
}
