/*
 * Renders a bottom-anchored confirmation snackbar. Snackbar places a SnackbarHost at the bottom of
 * a full-width Box, and whenever the caller's SnackbarHostState shows a snackbar, the host draws
 * showTickMessage. The displayed text comes from Snackbar's text parameter rather than from the
 * shown snackbar's data, so the host state only controls when the message appears and for how
 * long.
 */
package app.connectivity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.Arrangement
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
internal fun Snackbar(
    text: String,
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    // fillMaxWidth lets the BottomCenter alignment below centre the host across the full available
    // width.
    Box(
        modifier = modifier.fillMaxWidth()
    ) {

        // host pinned to the bottom; every message it shows is drawn as the tick message with the given text
        SnackbarHost(
            hostState = hostState,
            modifier = Modifier.align(Alignment.BottomCenter)
        ) { showTickMessage(text = text) }
    }
}

@Composable
internal fun showTickMessage(
    text: String
) {
    // Modifier order matters here. The first 50dp vertical padding lies outside the background,
    // leaving clear space above and below the rounded pill. The later 19dp by 11dp padding lies
    // inside the pill, around the icon and text.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
        modifier = Modifier
            .padding(vertical = 50.dp)
            .background(
                color = SearchDividerStyle.snackbarBackground,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 19.dp, vertical = 11.dp)
    ) {

        // tick icon tinted with the content colour
        Icon(
            painter = painterResource(id = R.drawable.ic_tick_icon),
            contentDescription = "Tick",
            modifier = Modifier.size(12.dp),
            tint = SearchDividerStyle.snackbarContent
        )

        // A 9dp start gap separates the text from the 12dp icon. The 19sp line height over 13sp
        // text spaces out the lines when the text wraps.
        Text(
            text = text,
            modifier = Modifier
                .padding(start = 9.dp),

            style = TextStyle(
                color = SearchDividerStyle.snackbarContent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )
        )
    }
}
