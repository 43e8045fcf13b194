/*
 * Draws one lazy-list row as a Tile whose scale follows an Animatable that starts at 1.0. A keyed
 * effect calls pulseAndNotify, which dips the scale to 0.95 and back when the row's id equals key.
 * For every row, it also schedules onFinished 200 ms later in the remembered coroutine scope.
 */
package app.tiles

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import app.serialization2.UiTheme
import app.story.Tile
import app.text.fonts.TileModel

internal class StoryItemRenderer(val items: List<TileModel>, val key: String, val style: UiTheme.Theme, val isSeen: Boolean, val isMuted: Boolean, val onFinished: () -> Unit, val onItemClick: (String) -> Unit) {
  @Composable
  operator fun invoke(
    itemScope: LazyItemScope,
    index: Int,
  ) {
    val item = items.get(index = index)
    val animatable = remember { Animatable(1.0f) }
    val scope = rememberCoroutineScope()

    // Restarts whenever key or index changes, so each composed row schedules its own onFinished
    // call.
    LaunchedEffect(key1 = key, index) {
      pulseAndNotify(clickedId = key, item = item, animatable = animatable, scope = scope, onFinished = onFinished)
    }

    val scale = animatable.value

    val modifier = Modifier.scale(scaleX = scale, scaleY = scale)

    Tile(modifier = modifier, theme = style, thumbnails = item.url, title = item.title, onClick = { onItemClick(item.id) }, unread = item.unread, pinned = item.pinned, live = item.live, alwaysLiveUnread = item.alwaysLiveUnread, enabled = isMuted, bold = false, visible = isSeen)
  }
}
