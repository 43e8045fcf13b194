/*
 * Builds two composable lambdas once, when the object is first used: a centered progress
 * indicator, 36dp with a 3dp stroke, and a 68dp card with 16dp rounded corners and 8dp elevation
 * that shows that indicator. Callers reuse actionButton as a fixed loading tile instead of
 * rebuilding these lambdas.
 */
package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import theme.AppColors

internal object ActionCache {

    private val actionContent: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.progressColor,
                strokeWidth = 3.dp
            )
        }
    }

    val actionButton: @Composable () -> Unit = {
        Card(
            modifier = Modifier.size(68.dp),
            shape = RoundedCornerShape(16.dp),
            elevation = 8.dp,
            content = actionContent
        )
    }
}
