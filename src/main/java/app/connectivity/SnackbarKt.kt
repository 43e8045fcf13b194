/*
 * Shows snackbars from a SnackbarHostState as a centred, rounded text bubble near the bottom of
 * the parent. SnackbarHost hands each snackbar to SnackbarMessageHolder.content, which passes only
 * the message string to MessageText, so any action label on the snackbar data is not drawn.
 */
package app.connectivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Snackbar host that fills its parent and shows each snackbar at the bottom centre as a rounded
 * text bubble.
 */
@Composable
fun SnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Fully qualified because this file's own SnackbarHost has the same name and would
        // otherwise be called instead.
        androidx.compose.material.SnackbarHost(
            hostState,
            Modifier.align(Alignment.BottomCenter),
            snackbar = SnackbarMessageHolder.content
        )
    }
}

@Composable
fun MessageText(message: String) {
    // Modifier order sets the layout: the outer 50dp vertical padding lies outside the painted
    // bubble, so the bubble sits 50dp above the bottom edge, and the 19dp by 11dp padding lies
    // inside it.
    Box(
        modifier = Modifier
            .padding(vertical = 50.dp)
            .background(
                color = SearchDividerStyle.messageBackground,
                shape = RoundedCornerShape(10)
            )
            .padding(horizontal = 19.dp, vertical = 11.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The extra 9dp start padding makes the left inset 28dp against 19dp on the right, so the
        // centred text sits slightly right of the bubble's middle.
        Text(
            text = message,
            modifier = Modifier
                .padding(start = 9.dp)
                .align(Alignment.Center),
            style = TextStyle(
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.family,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )
        )
    }
}
