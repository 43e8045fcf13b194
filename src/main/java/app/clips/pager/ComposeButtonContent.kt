/*
 * Draws a white button with the shared primary content that calls onClosedClick when tapped.
 */
package app.clips.pager

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

@Composable
fun ComposeButtonContent(onClosedClick: () -> Unit) {
    Button(
        onClick = remember(onClosedClick) { { onClosedClick() } },
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color(4280050411L),
        ),
        content = PagerComposables.primary
    )
}
