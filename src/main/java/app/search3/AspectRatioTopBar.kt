/*
 * Draws a black top bar that shows an item's width-to-height ratio as a filled bar beside its size
 * text, with an optional back button on the left and actions supplied by the caller on the right.
 * Both side slots write their measured widths into remembered state, and the centre row pads
 * itself by the larger of the two, so a size change in either slot recomposes the centre to keep
 * it between them.
 */
package app.search3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun AspectRatioTopBar(
    width: Int,
    height: Int,
    showSearch: Boolean = true,
    onBackClick: () -> Unit,
    secondaryActions: @Composable BoxScope.() -> Unit = {}
) {
    // Used to turn the pixel sizes reported by onSizeChanged into dp for the padding.
    val density = LocalDensity.current
    // Both widths start at 0dp, so the first frame lays out the centre row with no padding; once
    // the slots are measured, the state change recomposes it. The left width stays 0dp if the back
    // button is never shown.
    var firstRowWidth by remember { mutableStateOf(0.dp) }
    var secondRowWidth by remember { mutableStateOf(0.dp) }

    // Float division, so a 3 by 4 item gives 0.75 and fills three quarters of the bar; the
    // Material indicator clamps progress to 0..1, so any width larger than height draws a full
    // bar.
    val ratio = width.toFloat() / height
    val backgroundColor = Color.Black
    TopAppBar(
        modifier = Modifier.fillMaxWidth(),
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            if (showSearch) {
                // The back button's measured width is the only value written to firstRowWidth.
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .onSizeChanged {
                            firstRowWidth = with(density) {
                                it.width.toDp()
                            }
                        }
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null)
                }
            }

            // Symmetric padding of the wider side slot keeps this row centered and clear of both slots
            Row(
                modifier = Modifier
                    .padding(horizontal = max(firstRowWidth, secondRowWidth))
                    .align(Alignment.Center)
                , verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The bar is capped at 150dp wide and can be narrower when the side padding leaves
                // less room.
                LinearProgressIndicator(
                    progress = ratio,
                    modifier = Modifier
                        .height(6.dp)
                        .widthIn(max = 150.dp),
                    color = SearchDividerStyle.ProgressActive,
                    backgroundColor = SearchDividerStyle.ProgressTrack,
                    strokeCap = StrokeCap.Round
                )
                Spacer(Modifier.width(10.dp))
                Text(
                    "$width z $height",
                    color = SearchDividerStyle.LabelText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.Main
                )
            }

            // This slot is always composed, even when empty; with the default empty content it
            // measures 0dp wide, so only the back button sets the padding.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .onSizeChanged {
                        secondRowWidth = with(density) {
                            it.width.toDp()
                        }
                    }
            ) {
                // Runs in this Box's BoxScope, so callers can align their actions inside the slot
                // whose width sets the centre padding.
                secondaryActions()
            }
        }
    }
}
