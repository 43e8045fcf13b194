/*
 * Composable that draws a Material 3 button with a white container and blue content color. It
 * calls content on click and shows PagerComposables.secondary inside.
 */
package app.clips.pager

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ThemedContentLambda(
    val content: () -> Unit
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = { content() },
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White,
                contentColor = Color(0xFF1C62EB),
            ),
        ) {
            PagerComposables.secondary()
        }
    }
}
