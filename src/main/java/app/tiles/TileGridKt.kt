/*
 * Renders a trimmed list of tile models as a fixed-column grid: a lazy, scrollable grid on tablets
 * and a plain grid otherwise. TileScreen picks the branch and trims the list, then TileRow or
 * TileGrid lays out each tile with insets and spacing from the theme. Both share one selection
 * flow. When selectedId matches a tile, that tile's scale dips to 0.95 and back, and every tile's
 * effect schedules a call to onClearSelection, so the caller holds selectedId and receives the
 * clear request.
 */
package app.tiles

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.grid.GridLayoutCells
import app.grid.VerticalGrid
import app.serialization2.UiTheme
import app.story.Tile
import app.text.fonts.TileModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TileRow(
    modifier: Modifier = Modifier,
    columns:     Int,
    theme:       UiTheme.Theme,
    tiles:       ImmutableList<TileModel>,
    isActive:    Boolean,
    onClick:     (String) -> Unit,
    selectedId:  String,
    onClearSelection: () -> Unit,
    isVisible:   Boolean,
){
    val grid = theme.lists.grid

    // Insets are applied as outer padding, so they add space around the whole grid rather than
    // inside scrolling content.
    VerticalGrid(
        columns               = GridLayoutCells.Fixed(columns),
        modifier              = modifier
            .padding(top = grid.topInset.dp, bottom = grid.bottomInset.dp),
        horizontalArrangement = Arrangement.spacedBy(grid.tileSpacing.dp),
        verticalArrangement   = Arrangement.spacedBy(grid.tileSpacing.dp),
    ) {
        tiles.forEach { tile ->
            val index = tiles.indexOf(tile)
            // Remembered by call position inside the loop, so the Animatable follows the tile's
            // slot, not its id, if the list is reordered.
            val tileScale = remember { Animatable(1f) }
            val scope = rememberCoroutineScope()
            // Briefly shrinks the selected tile, then clears the selection after a short delay.
            LaunchedEffect(selectedId, index) {
                if (selectedId == tile.id) {
                    // Two tweens run in sequence, 100 ms down to 0.95 and then 100 ms back to 1,
                    // so the pulse lasts about 200 ms.
                    tileScale.animateTo(0.95f, TweenSpec(durationMillis = 100))
                    tileScale.animateTo(1f, TweenSpec(durationMillis = 100))
                }
                // This runs in the composable's scope rather than the effect's, so a later key
                // change does not cancel a pending clear. Every tile reaches it, selected or not.
                // Non-selected tiles call onClearSelection about 200 ms after the change, and the
                // selected one about 400 ms after (200 ms of animation plus the delay).
                scope.launch {
                    delay(200)
                    onClearSelection()
                }
            }
            // Reading tileScale.value here makes the tile recompose on each animation frame.
            Tile(
                modifier    = Modifier.scale(tileScale.value, tileScale.value),
                theme       = theme                    ,
                thumbnails  = tile.url,
                title       = tile.title               ,
                onClick     = { onClick(tile.id) } ,
                unread      = tile.unread,
                pinned      = tile.pinned,
                live        = tile.live,
                alwaysLiveUnread = tile.alwaysLiveUnread,
                enabled     = isActive,
                bold        = false,
                visible     = isVisible,
            )
        }
    }
}

/**
 * Lazy grid of tiles, each item keyed by its tile id.
 */
@Composable
fun TileGrid(
    modifier: Modifier = Modifier,
    gridState:        LazyGridState,
    columns:          Int,
    theme:            UiTheme.Theme,
    isActive:         Boolean,
    onTileClicked:    (String) -> Unit,
    tiles:            ImmutableList<TileModel>,
    selectedId:       String,
    onClearSelection: () -> Unit,
    isVisible: Boolean,
){
    val grid = theme.lists.grid

    LazyVerticalGrid(
        columns               = GridCells.Fixed(columns),
        modifier              = modifier,
        state                 = gridState,
        contentPadding        = PaddingValues(top = grid.topInset.dp, bottom = grid.bottomInset.dp),
        verticalArrangement   = Arrangement.spacedBy(grid.tileSpacing.dp),
        horizontalArrangement = Arrangement.spacedBy(grid.tileSpacing.dp),
    ) {
        // Keys keep each item's remembered Animatable with its tile id across reorders. Compose
        // lazy grids throw if two tiles share an id.
        items(tiles.size, key = { index -> tiles[index].id }) { index ->
            val tile = tiles[index]
            val tileScale = remember { Animatable(1f) }
            val scope = rememberCoroutineScope()
            // Briefly shrinks the selected tile, then clears the selection after a short delay.
            LaunchedEffect(selectedId, index) {
                if (selectedId == tile.id) {
                    tileScale.animateTo(0.95f, TweenSpec(durationMillis = 100))
                    tileScale.animateTo(1f, TweenSpec(durationMillis = 100))
                }
                scope.launch {
                    delay(200)
                    onClearSelection()
                }
            }
            Tile(
                modifier    = Modifier.scale(tileScale.value, tileScale.value),
                theme       = theme,
                thumbnails  = tile.url,
                title       = tile.title,
                onClick     = {
                    onTileClicked(tile.id)
                },
                unread      = tile.unread,
                pinned      = tile.pinned,
                live        = tile.live,
                alwaysLiveUnread = tile.alwaysLiveUnread,
                enabled     = isActive,
                bold        = false,
                visible     = isVisible,
            )
        }
    }
}

/**
 * Shows the tiles either as a lazy grid or as a plain grid; exactly one of these is mounted.
 */
@Composable
fun TileScreen(
    modifier: Modifier = Modifier,
    gridState:        LazyGridState,
    tiles:            ImmutableList<TileModel>,
    isTablet:         Boolean = false,
    columns:          Int,
    isActive:         Boolean,
    theme:            UiTheme.Theme,
    selectedId:       String,
    isVisible: Boolean,
    onClearSelection: () -> Unit,
    onTileClicked:    (String) -> Unit,
) {
    // Read only on first composition, so a theme passed later with a different column count keeps
    // the first value. The columns parameter instead caps how many tiles are shown: columns 6 with
    // a theme value of 3 gives two rows of three.
    val gridColumns = remember { theme.lists.grid.columns }
    if(isTablet){
        // Only this branch uses gridState; the plain grid ignores it. take throws for a negative
        // columns and returns the whole list when columns exceeds its size.
        TileGrid(
            modifier          = modifier,
            gridState         = gridState,
            columns           = gridColumns,
            theme             = theme,
            isActive          = isActive,
            onTileClicked     = onTileClicked,
            tiles             = tiles.take(columns).toImmutableList(),
            selectedId        = selectedId,
            onClearSelection  = onClearSelection,
            isVisible         = isVisible,
        )
    }else{
        // This receives the same trimmed list and callbacks, but without lazy composition every
        // tile is composed at once.
        TileRow(
            modifier          = modifier,
            columns           = gridColumns,
            theme             = theme,
            tiles             = tiles.take(columns).toImmutableList(),
            isActive          = isActive,
            onClick           = onTileClicked,
            selectedId        = selectedId,
            onClearSelection  = onClearSelection,
            isVisible         = isVisible,
        )
    }
}
