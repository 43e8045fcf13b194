/*
 * Shows a horizontal, lazily built row of story tiles from a list of tile models. Each tile is
 * drawn as a profile story or as a compact tile, depending on the expanded flag. The row's insets
 * and spacing come from the theme. When selectedId matches a tile's id, that tile pulses, and the
 * clear callback is called after a delay.
 */
package lorrevan

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.serialization2.UiTheme
import app.story.Tile
import app.story.showProfileStory
import app.text.fonts.TileModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
internal fun TileRow(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    tiles: ImmutableList<TileModel>,
    enabled: Boolean,
    expanded: Boolean,
    maxTiles: Int = Int.MAX_VALUE,
    theme: UiTheme.Theme,
    scrollToStart: Boolean,
    selectedId: String,
    selectable: Boolean,
    onClearSelection: () -> Unit,
    onItemSelected: (String) -> Unit = {},
) {
    // Keyed on the flag, so the animated jump to the first item runs again only when the value
    // changes. A false value does nothing.
    LaunchedEffect(scrollToStart) {
        if (scrollToStart) {
            listState.animateScrollToItem(0)
        }
    }

    // Caps how many tiles are shown. With the default Int.MAX_VALUE every tile is kept; with
    // maxTiles 4 and 10 tiles, only the first 4 appear.
    val list = tiles.take(maxTiles)

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(
            start = theme.lists.row.startInset.dp,
            top = 0.dp,
            end = theme.lists.row.endInset.dp,
            bottom = 0.dp,
        ),
        horizontalArrangement = Arrangement.spacedBy(theme.lists.row.tileSpacing.dp),
    ) {
        items(count = list.size, contentType = { null }) {
            val tile = list[it]

            // Remembered per item slot, so the scale survives recomposition and starts at full
            // size.
            val scale = remember { Animatable(1f) }
            val coroutineScope = rememberCoroutineScope()

            // Briefly shrinks the selected tile, then clears the selection after a short delay.
            LaunchedEffect(selectedId, it) {
                // The pulse is two 100 ms tweens, down to 95% and back, about 200 ms in all.
                if (selectedId == tile.id) {
                    scale.animateTo(0.95f, animationSpec = tween(durationMillis = 100))
                    scale.animateTo(1f, animationSpec = tween(durationMillis = 100))
                }
                // Launched in the composition scope rather than the effect's own scope, so it is
                // not cancelled when the effect's keys change. It is started for every item,
                // whether or not the item matches.
                coroutineScope.launch {
                    delay(200)
                    onClearSelection()
                }
            }

            val modifier = when {
                else -> Modifier.scale(scale.value)
            }

            // Both branches report the tile's id on tap; only the way the tile is drawn differs.
            if (expanded) {
                showProfileStory(
                    modifier,
                    tile.profileImage,
                    tile.title,
                    theme,
                    tile.unread,
                    tile.pinned,
                    tile.live,
                    tile.alwaysLiveUnread,
                    tile.placeholder,
                    enabled,
                    selectable,
                    { onItemSelected(tile.id) },
                    true
                )
            } else {
                Tile(
                    modifier,
                    theme,
                    tile.url,
                    tile.title,
                    { onItemSelected(tile.id) },
                    tile.unread,
                    tile.pinned,
                    tile.live,
                    tile.alwaysLiveUnread,
                    enabled,
                    false,
                    selectable
                )
            }
        }
    }
}
