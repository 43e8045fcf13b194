/*
 * Holds one shared composable lambda that draws the courier rating comment hint in a fixed text
 * style.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ui.AppFonts
import ui.SearchDividerStyle
import com.valtalia.app.R

internal object OrderDetailsSingletons {
    /**
     * The hint uses the divider colour, the regular app font, 13sp text and a 19sp line height.
     */
    val courierRatingSheet: @Composable () -> Unit = {
        androidx.compose.material.Text(
            text = stringResource(R.string.courier_rating_bottom_sheet_comment_hint),
            style = androidx.compose.ui.text.TextStyle(
                color = SearchDividerStyle.color,
                fontFamily = AppFonts.regular,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Normal,
                fontSize = 13.sp,
                lineHeight = 19.sp
            )
        )
    }
}
