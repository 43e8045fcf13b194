/*
 * Draws the cart-active popup: an info icon beside two stacked lines of text, all in the same
 * popup content color. CartInfoIcon shows it inside its raised card through activePopupLambda.
 */
package app.order.summary

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts as Fonts
import ui.SearchDividerStyle

@Composable
internal fun CartActivePopupContent() {
    // CenterVertically keeps the small icon centred against the combined height of the two-line
    // text column.
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The null contentDescription makes accessibility services skip the icon, so the text
        // beside it carries the whole message.
        Icon(
            painter = painterResource(id = R.drawable.ic_info_circle),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = SearchDividerStyle.popupContent
        )
        // Leaves a 12.dp gap between the 18.dp icon and the text column.
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            // The headline uses 13sp bold, so it stands out above the 11sp line below it.
            Text(
                text = stringResource(id = R.string.kdr_cart_active_popup),
                color = SearchDividerStyle.popupContent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = Fonts.appFontFamily,
                textAlign = TextAlign.Start
            )
            // The follow-up line uses 11sp at normal weight; both lines share color, font family
            // and start alignment, so they read as one message.
            Text(
                text = stringResource(id = R.string.kdr_cart_active_popup_conitniue),
                color = SearchDividerStyle.popupContent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = Fonts.appFontFamily,
                textAlign = TextAlign.Start
            )
        }
    }
}
