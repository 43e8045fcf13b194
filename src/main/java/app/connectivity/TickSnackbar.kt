/*
 * Draws a success-styled snackbar with a tick icon. TickSnackbarHost pins a SnackbarHost to the
 * bottom of a full-width box and renders each shown snackbar's message through TickMessage. Unlike
 * NetworkSnackbarHost, it takes the androidx.compose.material SnackbarHostState rather than the
 * material3 one, so callers must pass that state type.
 */
package app.connectivity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun TickSnackbarHost(
    hostState: SnackbarHostState,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Only data.message is drawn; any action label or dismiss action on the snackbar data
        // never appears, so the snackbar has no button.
        SnackbarHost(
            hostState = hostState,
            modifier = Modifier.align(Alignment.BottomCenter),
            snackbar = { data ->
                TickMessage(text = data.message)
            }
        )
    }
}

@Composable
fun TickMessage(text: String) {
    // Unlike NetworkStatusMessage, there is no outer 50 dp margin before the background, and the
    // inner vertical padding is 16 dp instead of 11 dp.
    Row(
        modifier = Modifier
            .background(
                color = SearchDividerStyle.SuccessBackground,
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 19.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        androidx.compose.material3.Icon(
            painter = painterResource(id = R.drawable.ic_tick_icon),
            contentDescription = "Tick",
            modifier = Modifier.size(12.dp),
            tint = SearchDividerStyle.SuccessContent
        )
        Text(
            text = text,
            modifier = Modifier.padding(start = 9.dp),
            color = SearchDividerStyle.SuccessContent,
            fontSize = 13.sp,
            lineHeight = 19.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.Main,
            textAlign = TextAlign.Center
        )
    }
}
