/*
 * Shows a loading state: a full-width white column with a horizontally centred, accent-coloured
 * circular progress indicator.
 */
package app.checkout.delivery

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import theme.AccentColor

@Composable
fun ShowPlaceholder() {
    Column(
        modifier = Modifier.fillMaxWidth(1.0f).background(Color.White, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Padding comes before size, so the 16dp sits outside the 50dp indicator and the block is
        // 82dp tall.
        CircularProgressIndicator(
            modifier = Modifier.padding(16.dp).size(50.dp),
            color = AccentColor,
            strokeWidth = 3.dp,
        )
    }
}
