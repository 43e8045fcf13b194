/*
 * Renders a circular story tile: a square avatar area inside a colored ring, an optional LIVE chip
 * pinned to its bottom edge, and a title of up to two lines under it. showProfileStory works out
 * unread, live and highlighted flags from its inputs, uses them to pick ring, chip and title
 * colors from UiTheme, and places the pieces in a ConstraintLayout. Until read.value is true, or
 * while enabled is true, the avatar gets a gradient placeholder fill and the title is replaced by
 * two gradient bars from showGradientDivider. The accessibility text is set once on the avatar,
 * while the chip and the title clear their own semantics.
 */
package app.story

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.serialization2.UiTheme
import app.text.fonts.rememberStorytellerFont
import com.torsano.domain.entities.theme.builders.ThemeBuilder
import com.torsano.ui.common.bounceClick

// ---- Composable de fondo gradiente ----
@Composable
fun drawGradientBackground(gradient: Brush) {
    // The Box has no size modifier and no content, so its size comes only from the constraints its
    // parent passes in.
    Box(Modifier.background(gradient))
}

// ---- Tile circular tipo Story ----
@Composable
fun showProfileStory(
    modifier: Modifier = Modifier,
    profileImage: Any,
    title: String,
    theme: UiTheme.Theme,
    unread: Boolean,
    pinned: Boolean,
    live: Boolean,
    selected: Boolean,
    enabled: Boolean,
    bold: Boolean,
    visible: Boolean = false,
    onClick: () -> Unit = {},
    showBadge: Boolean
) {
    // Remembered per profileImage, so a new image gets a fresh counter that starts at 0; the
    // layout below is keyed on its value, and any change to that value throws away and rebuilds
    // the subtree's remembered state.
    val reloadKey = remember(profileImage) { mutableIntStateOf(0) }
    val circle = theme.tiles.circularTile
    // Seeded from visible on first composition only; later changes to the visible argument do not
    // update it.
    val read = remember { mutableStateOf(visible) }
    // All three flags need read.value true and enabled false, so while enabled is true the tile
    // uses the read border width and read indicator color, shows no chip, and shows the
    // placeholder.
    val isUnread = read.value && !enabled && (unread || selected)
    val isLive = read.value && !enabled && live
    val isHighlighted = read.value && !enabled && (pinned || selected)
    val borderWidth = if (isUnread) circle.unreadBorderWidth else circle.readBorderWidth
    val tiles = theme.tiles
    // Priority runs from highlighted or live to unread to read. A highlighted or live tile uses
    // the chip background, in its unread shade if the tile is also unread. For example, pinned and
    // unread, with read.value true and enabled false, gives liveChip.unreadBackgroundColor.
    val ringColor = Color(
        if ((isHighlighted || isLive) && isUnread) tiles.circularTile.liveChip.unreadBackgroundColor
        else if (isHighlighted || isLive) tiles.circularTile.liveChip.readBackgroundColor
        else if (isUnread) circle.unreadIndicatorColor
        else circle.readIndicatorColor
    )
    val avatarPadding = 5.dp
    val ringGap = 2.dp
    // The title switches to the unread color whenever the tile is unread or live.
    val titleColor = Color(if (!isUnread && !isLive) circle.title.readTextColor else circle.title.unreadTextColor)
    val lineHeight = tiles.title.lineHeight.sp
    val titleConfig = tiles.title
    val textSize = titleConfig.titleSize.sp
    val liveLineHeight = 14.sp
    val liveTextSize = 11.sp
    val liveTextColor = Color(circle.liveChip.textColor)
    // Alineación del título según la gravedad de Android configurada en el tema
    val titleAlign = when (titleConfig.alignment) {
        Gravity.CENTER_HORIZONTAL -> TextAlign.Center
        Gravity.START -> TextAlign.Start
        Gravity.END -> TextAlign.End
        else -> TextAlign.Center
    }
    // bold switches both placeholder shades to the other color pair, which the shimmer brush and
    // the flat placeholder brush share.
    val placeholderColor = Color(if (bold) 0xFF2B2C2D else 0xFFF1F2F3)
    val placeholderHighlightColor = Color(if (bold) 0xFF252627 else 0xFFDCDDDF)
    val boldFont = rememberStorytellerFont(theme.font, ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.BOLD)
    val titleStyle = TextStyle(
        color = titleColor,
        fontSize = textSize,
        fontWeight = FontWeight.Bold,
        fontFamily = boldFont,
        lineHeight = lineHeight
    )
    val mediumFont = rememberStorytellerFont(theme.font, ThemeBuilder.StorytellerResource.StorytellerFont.StorytellerFontWeight.MEDIUM)
    val liveStyle = TextStyle(
        color = liveTextColor,
        fontSize = liveTextSize,
        fontWeight = FontWeight.Medium,
        fontFamily = mediumFont,
        lineHeight = liveLineHeight
    )
    // An infinite end x makes the gradient span the full width of whatever it fills, running base,
    // highlight, base.
    val shimmerBrush = Brush.linearGradient(
        listOf(placeholderColor, placeholderHighlightColor, placeholderColor),
        start = Offset(0f, 0f),
        end = Offset(Float.POSITIVE_INFINITY, 0f)
    )
    val placeholderBrush = Brush.horizontalGradient(listOf(placeholderColor, placeholderHighlightColor))
    val scope = rememberCoroutineScope()
    // Mientras no se ha cargado (o está deshabilitado) se pinta el fondo de carga
    val placeholderModifier = if (!read.value || enabled) Modifier.background(placeholderBrush) else Modifier
    // The accessibility label is rebuilt only when title, unread, live, pinned or showBadge change.
    val displayLabel = remember(title, unread, live, pinned, showBadge) {
        buildStoryLabel(title, unread, live, pinned, showBadge)
    }
    // The 20dp bottom padding comes after the caller's modifier, so it sits inside any size the
    // caller sets.
    val containerModifier = modifier.padding(bottom = 20.dp)
    Box(
        modifier = containerModifier
            .then(Modifier.bounceClick(read.value, profileImage, onClick))
            .wrapContentSize()
    ) {
        key(reloadKey.intValue) {
            ConstraintLayout(Modifier.fillMaxSize()) {
                val (avatar, badge, label) = createRefs()
                // The border comes before the 2dp padding, which leaves a gap between the ring and
                // the picture area. Clipping after the padding keeps the placeholder fill inside
                // the inner circle, and clearAndSetSemantics replaces everything below with
                // displayLabel.
                Box(
                    Modifier
                        .constrainAs(avatar) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .aspectRatio(1f)
                        .border(borderWidth.dp, ringColor, CircleShape)
                        .padding(ringGap)
                        .clip(CircleShape)
                        .then(placeholderModifier)
                        .clearAndSetSemantics { contentDescription = displayLabel }
                ) {
                    // The shimmer brush is drawn only while read.value is false; when enabled
                    // alone is true, only the flat placeholderBrush fill applies.
                    if (!read.value) {
                        drawGradientBackground(shimmerBrush)
                    }
                }
                // The chip shows for pinned or selected tiles as well as live ones. Passing
                // isUnread as selected keeps its color in step with the unread choice made for
                // ringColor.
                if (isLive || isHighlighted) {
                    showLiveBadge(
                        modifier = Modifier.constrainAs(badge) {
                            bottom.linkTo(avatar.bottom)
                            start.linkTo(avatar.start)
                            end.linkTo(avatar.end)
                        },
                        selected = isUnread,
                        textStyle = liveStyle,
                        theme = theme
                    )
                }
                // The title starts 5dp below the avatar, and fillToConstraints stretches it across
                // the parent's full width so the text alignment has room to take effect.
                val labelModifier = Modifier.constrainAs(label) {
                    top.linkTo(avatar.bottom, margin = avatarPadding)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
                // Same gate as the flags: the real title appears only once read and not enabled,
                // otherwise placeholder bars sized from lineHeight and textSize. Passing false for
                // visible makes showLabel use titleStyle.
                if (read.value && !enabled) {
                    showLabel(labelModifier, title, titleAlign, titleStyle, false)
                } else {
                    showGradientDivider(labelModifier, lineHeight, textSize, placeholderBrush)
                }
            }
        }
    }
}

/**
 * Draws a pill-shaped LIVE chip: a 3dp ring in the list background color, a 1dp gap, then the
 * filled pill, whose color follows selected. Its semantics are cleared, so screen readers skip the
 * LIVE text.
 */
@Composable
fun showLiveBadge(modifier: Modifier = Modifier, selected: Boolean, textStyle: TextStyle, theme: UiTheme.Theme) {
    // Dibuja el badge de "LIVE" con estilo adaptado al tema.
    val backgroundColor = Color(
        if (selected) theme.tiles.circularTile.liveChip.unreadBackgroundColor
        else theme.tiles.circularTile.liveChip.readBackgroundColor
    )
    val borderColor = Color(theme.lists.backgroundColor)
    Text(
        text = "LIVE",
        textAlign = TextAlign.Center,
        style = textStyle,
        modifier = modifier
            .border(3.dp, borderColor, CircleShape)
            .padding(1.dp)
            .background(backgroundColor, CircleShape)
            .padding(horizontal = 9.dp, vertical = 3.5.dp)
            .clearAndSetSemantics { }
    )
}

/**
 * Shows title text limited to two lines with an ellipsis. When visible is true it ignores
 * textStyle and uses Material labelMedium with the onSurface color, otherwise textStyle and that
 * style's color. The color parameter is used as the text alignment, and the Text's semantics are
 * cleared, since in showProfileStory the avatar carries the label.
 */
@Composable
fun showLabel(
    modifier: Modifier = Modifier,
    text: String,
    color: TextAlign,
    textStyle: TextStyle,
    visible: Boolean
) {
    Column(modifier) {
        val textModifier = Modifier.fillMaxWidth(1f).clearAndSetSemantics { }
        val style = if (visible) MaterialTheme.typography.labelMedium else textStyle
        val textColor = if (visible) MaterialTheme.colorScheme.onSurface else textStyle.color
        Text(
            text = text,
            modifier = textModifier,
            color = textColor,
            textAlign = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = style
        )
    }
}

// ---- Composable de líneas de carga con gradiente ----
@Composable
fun showGradientDivider(
    modifier: Modifier = Modifier,
    width: TextUnit,
    height: TextUnit,
    gradient: Brush
) {
    // Draws two rounded placeholder bars, centered, at 80% and 50% of the available width. Each
    // row is as tall as the larger of width and height converted from sp to dp, and the top
    // padding falls inside that height before the background, so the painted bar is shorter. For
    // example, width 18.sp and height 14.sp at font scale 1 give 18dp rows, painted 13dp and 15dp
    // tall.
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        val density = LocalDensity.current
        val longLine = Modifier.fillMaxWidth(0.8f)
        // The remembered lambda is called at once and returns the current Density; it is rebuilt
        // whenever density changes.
        val longDensity = remember(density) { { density } }()
        // Cada línea ocupa la mayor de las dos medidas de texto
        val longHeight = with(longDensity) { maxOf(width.toDp(), height.toDp()) }
        Box(
            longLine.then(longLine.height(longHeight))
                .padding(top = 5.dp)
                .background(gradient, CircleShape)
                .clip(CircleShape)
        )
        val shortLine = Modifier.fillMaxWidth(0.5f)
        val shortDensity = remember(density) { { density } }()
        val shortHeight = with(shortDensity) { maxOf(width.toDp(), height.toDp()) }
        Box(
            shortLine.then(shortLine.height(shortHeight))
                .padding(top = 3.dp)
                .background(gradient, CircleShape)
        )
    }
}
