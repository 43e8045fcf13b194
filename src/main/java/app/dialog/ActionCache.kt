package app.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import m0.b1_2
import m0.z5_2
import theme.AppColors

internal object ActionCache {

    /**
     * Centered 36dp progress indicator with a 3dp stroke, used only as the button's content.
     */
    private val actionContent: @Composable () -> Unit = {
        Box(contentAlignment = d1.b_2.a_2.e) {
            z5_2.a(
                modifier = Modifier.size(36.dp),
                color = AppColors.progressColor,
                strokeWidth = 3.dp
            )
        }
    }

    /**
     * 68dp button with 16dp corners and 8dp elevation, wrapping the progress indicator.
     */
    val actionButton: @Composable () -> Unit = {
        b1_2.a(
            modifier = Modifier.size(68.dp),
            shape = i0.g_2.b(16.dp),
            elevation = 8.dp,
            content = actionContent
        )
    }
}
