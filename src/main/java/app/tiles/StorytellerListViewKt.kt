/*
 * Wraps StorytellerList as a full-width, non-grid, auto-scrolling list whose scroll state defaults
 * to a remembered one.
 */
package app.tiles

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import storyteller.ui.compose.StorytellerList
import com.torsano.data.StorytellerStoriesDataModel
import com.torsano.ui.list.StorytellerListViewDelegate

@Composable
fun StorytellerListView(
  modifier: Modifier = Modifier,
  state: LazyListState = rememberLazyListState(),
  dataModel: StorytellerStoriesDataModel,
  isMuted: Boolean,
  isSeen: Boolean,
  delegate: StorytellerListViewDelegate,
) {
  // Refresh is on only when the list is seen and not muted, for example isSeen true with isMuted
  // false.
  StorytellerList(modifier = modifier.fillMaxWidth(fraction = 1.0f), scrollingState = state, dataModel = dataModel, isGrid = false, autoScroll = true, refresh = isSeen && !isMuted, delegate = delegate)
}
