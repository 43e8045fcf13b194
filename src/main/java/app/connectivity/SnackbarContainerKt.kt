/*
 * Renders snackbars from a SnackbarHostState as a full-width strip with a tick icon followed by
 * the message. The caller's host state decides which message is shown and when; this code only
 * lays out the current one. The outer snackbar surface always uses
 * SearchDividerStyle.tickForeground, while backgroundColor and contentColor apply only to the
 * inner row, its icon and its text.
 */
package app.connectivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Full-width snackbar host that shows each snackbar at the bottom centre as a tick icon followed
 * by the message, on a rounded row filled with [backgroundColor].
 *
 * @param backgroundColor Background of the rounded row behind the icon and message.
 * @param contentColor    Tint of the tick icon and colour of the message text.
 */
@Composable
fun SnackbarHostWithColors(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = SearchDividerStyle.tickBackground,
    contentColor: Color = SearchDividerStyle.tickForeground
) {
    // The box spans the full width, so aligning the host to BottomCenter places the snackbar along
    // its bottom edge; the host's own align modifier overrides the TopStart content alignment.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Fully qualified because this package also declares a function named SnackbarHost, which
        // an unqualified call would resolve to. The third positional argument is the lambda that
        // draws each snackbar's data.
        androidx.compose.material.SnackbarHost(
            hostState,
            Modifier.align(Alignment.BottomCenter),
            { data ->
                Snackbar(
                    modifier = Modifier.fillMaxWidth(),
                    backgroundColor = SearchDividerStyle.tickForeground
                ) {
                    // The row is painted with backgroundColor over the snackbar surface;
                    // RoundedCornerShape(12) rounds each corner by 12 percent of the row's shorter
                    // side.
                    Row(
                        modifier = Modifier
                            .background(backgroundColor, RoundedCornerShape(12))
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Padding comes after size, so it is taken from inside the 34dp box: the
                        // painter gets 34 minus 16, or 18dp across, and 34 minus 8 minus 8, or
                        // 18dp high, with 16dp of space before it.
                        Icon(
                            painterResource(R.drawable.ic_check),
                            contentDescription = "Tick",
                            modifier = Modifier
                                .size(34.dp)
                                .padding(
                                    start = 16.dp,
                                    top = 8.dp,
                                    bottom = 8.dp
                                ),
                            tint = contentColor
                        )
                        // Together with the text's own 8dp padding, this leaves a 16dp gap between
                        // the icon and the message.
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = data.message,
                            modifier = Modifier.padding(8.dp),
                            style = TextStyle(
                                color = contentColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Normal,
                                fontFamily = AppFonts.family,
                                lineHeight = 16.sp
                            )
                        )
                    }
                }
            }
        )
    }
}
