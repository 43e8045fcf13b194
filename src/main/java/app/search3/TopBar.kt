/*
 * Draws a flat white app bar with an optional back button at the start, a centred one-line title
 * and an actions box at the end, and an optional preview below it. The back button and the actions
 * box report their measured widths through TitleWidthListener and TitleHeightListener into
 * remembered states. The title is inset on both sides by the wider of those two widths. The
 * title's layout callback feeds AlphaFadeListener, which lowers the font scale while the text
 * overflows, so each layout that still overflows shrinks it again.
 */
package app.search3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.preview.preview
import kotlin.math.max

@Composable
fun TopBar(
    modifier: Modifier = Modifier,
    title: String,
    color: Color = Color(0xFF2E2E2E),
    showNavigationIcon: Boolean = true,
    onBackClick: () -> Unit,
    showPreview: Boolean = false,
    actions: @Composable BoxScope.() -> Unit = TopBarComposables.actionsLambda,
) {
    // Density lets the size listeners convert pixels to Dp, and remember(density) rebuilds those
    // listeners if the density changes.
    val density = LocalDensity.current
    // Measured width of the navigation icon
    val titleWidthState = remember { mutableStateOf(0.dp) }
    // Measured width of the actions box
    val titleHeightState = remember { mutableStateOf(0.dp) }
    // Scale factor applied to the title's font size
    val alphaState = remember { mutableStateOf(1f) }

    Column {
        TopAppBar(
            modifier = modifier.fillMaxWidth(),
            backgroundColor = Color.White,
            elevation = 0.dp,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                // When the icon is hidden, its width state keeps its last value, which is 0.dp if
                // the icon was never shown.
                if (showNavigationIcon) {
                    IconButton(
                        onClick = onBackClick,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .onSizeChanged(remember(density) { TitleWidthListener(density, titleWidthState) }),
                        content = TopBarComposables.navigationIconLambda,
                    )
                }
                // With an icon of 48.dp and actions of 96.dp, the inset is 96.dp plus 4.dp, so
                // 100.dp on each side. With the default empty actions, only the icon counts,
                // giving 52.dp. The font scale is never raised again while TopBar stays composed.
                Text(
                    text = title,
                    // Equal padding on both sides keeps the title centred between icon and actions
                    modifier = Modifier
                        .padding(horizontal = max(titleWidthState.value.value, titleHeightState.value.value).dp)
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp)
                        .align(Alignment.Center),
                    color = color,
                    style = MaterialTheme.typography.h6.copy(
                        fontSize = MaterialTheme.typography.h6.fontSize * alphaState.value
                    ),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Visible,
                    maxLines = 1,
                    onTextLayout = remember { AlphaFadeListener(alphaState) },
                )
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .onSizeChanged(remember(density) { TitleHeightListener(density, titleHeightState) }),
                ) {
                    actions()
                }
            }
        }

        if (showPreview) {
            preview()
        }
    }
}
