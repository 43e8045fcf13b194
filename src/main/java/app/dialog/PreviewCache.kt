package app.dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import m0.z5_2
import theme.AppColors

internal object PreviewCache {
    /**
     * Progress indicator 36dp wide, offset 25dp from the top, with a 4dp stroke.
     */
    val previewContent: @Composable () -> Unit = {
        z5_2.a(
            modifier = Modifier
                .padding(top = 25.dp)
                .size(36.dp),
            color = AppColors.progressColor,
            strokeWidth = 4.dp
        )
    }
}
