/*
 * Supplies the content for the terms sheet's close button. It is a RowScope composable that shows
 * the localized close label as bold white 16sp text. The public closeButton value hands its
 * receiver to a private object with an invoke operator, and the label itself never reads that
 * scope.
 */
package app.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts

internal object CloseButtonHolder {
    val closeButton: (@Composable RowScope.() -> Unit) = { CloseButtonLambda(this) }

    private object CloseButtonLambda {
        @Composable
        operator fun invoke(scope: RowScope) {
            Text(
                text = stringResource(R.string.all_close),
                modifier = Modifier.padding(0.dp, 6.dp, 0.dp, 6.dp),
                color = Color.White,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontFamily = AppFonts.fontFamily,
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}
