/*
 * Turns a stream of FeedState into a stream of tile lists by passing each emitted state through
 * ClipsViewModel.toTiles, in order and without filtering.
 */
package app.viewmodel

import app.clips2.FeedState
import app.text.fonts.TileModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ClipFlow(
  private val source: Flow<FeedState>,
  private val viewModel: ClipsViewModel,
) : Flow<ImmutableList<TileModel>> {
  override suspend fun collect(collector: FlowCollector<ImmutableList<TileModel>>) {
    // Cold: each new collector starts its own collection of source.
    source.collect { state ->
      collector.emit(
        viewModel.toTiles(state)
      )
    }
  }
}
