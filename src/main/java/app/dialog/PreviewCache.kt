/*
 * Holds one composable lambda, built once, that draws a circular progress indicator with a 4dp
 * stroke.
 */
package app.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.CircularProgressIndicator
import theme.AppColors

internal object PreviewCache {
    /**
     * Padding comes before size, so the 25dp gap sits outside the 36dp indicator and the element
     * is 61dp tall.
     */
    val previewContent: @Composable () -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 25.dp)
                .size(36.dp),
            color = AppColors.progressColor,
            strokeWidth = 4.dp
        )
    }
}
