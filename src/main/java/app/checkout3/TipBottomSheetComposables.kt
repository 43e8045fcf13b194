package app.checkout3

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import theme.AppColors
import ui.AppFonts

/**
 * Pieces of the tip sheet's amount field: the currency shown after the typed amount.
 */
object TipBottomSheetComposables {
    val trailingContent: @Composable BoxScope.() -> Unit = {
        // The currency of the shop's price format ("%1$s zł") without the amount.
        Text(
            text = stringResource(R.string.all_pln_currency, "").trim(),
            modifier = Modifier.padding(start = 4.dp),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.mainFamily,
                lineHeight = 19.sp,
            ),
        )
    }
}
