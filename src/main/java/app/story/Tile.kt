/*
 * Draws one story tile in Compose as a column: first a 9:16 rounded box, then up to two title
 * lines. The box holds the cropped medium thumbnail, a LIVE or PINNED chip at the bottom and a NEW
 * badge at the top, with colours and sizes read from the theme's tile settings. Every status mark
 * is gated by the derived loaded flag, so until then the box and title are gradient placeholders.
 * The box is a single accessibility node described by the buildStoryLabel text, and the title's
 * own semantics are cleared, so a screen reader hears the tile once.
 */
package app.story

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.serialization2.UiTheme
import coil.compose.AsyncImage
import com.torsano.domain.entities.thumbnails.Thumbnails
import thumbnail.ThumbnailSize

// ---- Tile rectangular (miniatura) ----
// The square counterpart of showProfileStory, with the same argument order its callers (and its
// recompose lambda ComposeCallLambda) pass: the tile shows its thumbnail and title once visible
// and not enabled (loading); before that both are placeholder bars, dark when bold. Like
// showProfileStory's, it takes taps once visible, loading or not.
@Composable
fun Tile(
    modifier: Modifier = Modifier,
    theme: UiTheme.Theme,
    thumbnails: Thumbnails,
    title: String,
    onClick: () -> Unit,
    unread: Boolean,
    pinned: Boolean,
    live: Boolean,
    alwaysLiveUnread: Boolean,
    enabled: Boolean,
    bold: Boolean,
    visible: Boolean,
) {
    val rect = theme.tiles.rectangularTile
    val shape = RoundedCornerShape(theme.primitives.cornerRadius.dp)
    // Example: visible true and enabled false gives loaded true. Enabled true gives placeholders
    // even when visible, and visible false gives placeholders and no taps.
    val loaded = visible && !enabled
    // A live tile keeps its unread look only when it is always shown as unread.
    val isUnread = loaded && unread && (!live || alwaysLiveUnread)
    // Example: a loaded, live and unread tile with alwaysLiveUnread false has isUnread false. It
    // gets the LIVE chip in its read colour and neither the NEW badge nor the border.
    val isLive = loaded && live
    val isPinned = loaded && pinned
    // One gradient serves both the box and the title bar while the tile is not loaded; bold picks
    // the dark pair.
    val placeholderBrush = Brush.horizontalGradient(
        listOf(Color(if (bold) 0xFF2B2C2D else 0xFFF1F2F3), Color(if (bold) 0xFF252627 else 0xFFDCDDDF))
    )
    // Built from the raw flags rather than the loaded-gated ones, so the spoken label carries the
    // status even while placeholders show. It is rebuilt only when title, unread, live or pinned
    // changes.
    val displayLabel = remember(title, unread, live, pinned) { buildStoryLabel(title, unread, pinned, live, false) }
    Column(modifier.clickable(enabled = visible, onClick = onClick)) {
        // Clipping before the background and border keeps both inside the rounded shape. At 9f /
        // 16f, a width of 90 dp gives a height of 160 dp.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(9f / 16f)
                .clip(shape)
                .then(if (loaded) Modifier else Modifier.background(placeholderBrush))
                .then(if (isUnread) Modifier.border(2.dp, Color(rect.unreadIndicator.backgroundColor), shape) else Modifier)
                .clearAndSetSemantics { contentDescription = displayLabel }
        ) {
            // The image is requested only once the tile is loaded, so placeholder tiles fetch
            // nothing.
            if (loaded) {
                // Crop fills the 9:16 box. The description is null because the box already carries
                // the label.
                AsyncImage(
                    model = thumbnails.getThumbnail(ThumbnailSize.MEDIUM),
                    contentDescription = null,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // Only one chip is shown: LIVE wins when a tile is both live and pinned.
            if (isLive || isPinned) {
                val chipColor = Color(if (isUnread) rect.liveChip.unreadBackgroundColor else rect.liveChip.readBackgroundColor)
                // The outer padding acts as a margin from the corner and the inner padding pads
                // the text. RoundedCornerShape(50) rounds each corner by half the size, which
                // gives a pill.
                Text(
                    text = if (isLive) "LIVE" else "PINNED",
                    color = Color(rect.liveChip.textColor),
                    fontSize = theme.tiles.chip.textSize.sp,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(rect.padding.dp)
                        .background(chipColor, RoundedCornerShape(50))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
            if (isUnread) {
                // Uses the same colour as the unread border, so the badge and the outline match.
                Text(
                    text = "NEW",
                    color = Color(rect.unreadIndicator.textColor),
                    fontSize = rect.unreadIndicator.textSize.sp,
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(rect.padding.dp)
                        .background(Color(rect.unreadIndicator.backgroundColor), RoundedCornerShape(50))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
        }
        // With titles turned off in the theme, neither the title nor its placeholder bar takes any
        // space.
        if (theme.tiles.title.show) {
            if (loaded) {
                Text(
                    text = title,
                    color = Color(rect.title.textColor),
                    fontSize = theme.tiles.title.titleSize.sp,
                    lineHeight = theme.tiles.title.lineHeight.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp).clearAndSetSemantics { },
                )
            } else {
                // The placeholder bar is four fifths of the width and one title line high, reading
                // the line height as dp.
                Box(Modifier.fillMaxWidth(0.8f).padding(top = 4.dp).height(theme.tiles.title.lineHeight.dp).background(placeholderBrush, RoundedCornerShape(50)))
            }
        }
    }
}
