/*
 * Shows the order-summary notice that B2B mode is active, as bold 13sp text in the summary text
 * color.
 */
package app.order.summary

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

@Composable
internal fun OrderSummaryB2bActiveContent() {
    // Bottom padding is zero; the 18.dp start and end insets match the inset of the info card in
    // OrderSummaryLeadingContent. The 20sp line height spaces the lines if the notice wraps.
    Text(
        text = stringResource(id = R.string.order_summary_b2b_is_active),
        modifier = Modifier.padding(start = 18.dp, top = 12.dp, end = 18.dp),
        style = TextStyle(
            color = SearchDividerStyle.summaryText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = Fonts.appFontFamily,
            lineHeight = 20.sp
        )
    )
}
