/*
 * Composable label for the clear-cart dialog button: a Text showing cart_clear_cart_dialog_btn
 * with 6 dp vertical padding. It is styled from MaterialTheme labelLarge, overridden to 16 sp
 * size, 20 sp line height, bold weight and the app font family.
 */
package app.basket7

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
import app.theme.AppFontFamily as appFontFamily
import com.valtalia.app.R

object ClearCartButtonContent {

    @Composable
    operator fun invoke(
        scope: RowScope
    ) {
            // Color.White is passed as Text's color argument, so it takes precedence over any
            // color in the copied labelLarge style.
            Text(
                stringResource(
                    R.string.cart_clear_cart_dialog_btn
                ),
                Modifier.padding(
                    vertical = 6.dp
                ),
                Color.White,
                style = MaterialTheme.typography.labelLarge.copy(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontFamily = appFontFamily,
                    fontWeight = FontWeight.Bold
                )
            )
    }
}
