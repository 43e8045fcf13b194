/*
 * Renders a clickable pill-shaped chip with a watch icon and a one-line delivery-time label,
 * falling back to a placeholder string when no time is known. The icon and the text share one
 * colour, and both colours default to the shared chip style.
 */
package app.search3

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

@Composable
fun DeliveryTime(
    deliveryTime: Int?,
    textColor: Color = SearchDividerStyle.ChipContent,
    backgroundColor: Color = SearchDividerStyle.ChipBackground,
    onClick: () -> Unit
) {
    // Resolved on every composition so that it can stand in when deliveryTime is null.
    val deliveryTimeString = stringResource(R.string.all_delivery_time_placeholder)
    // A non-null value is formatted into the all_delivery_time template, so 30 fills that template
    // with 30; null shows the placeholder unchanged.
    val deliveryTimeString2 = if (deliveryTime != null) stringResource(R.string.all_delivery_time, deliveryTime) else deliveryTimeString
    // Modifier order matters: the first 9dp padding lies outside the background and click area as
    // a margin, while the later 6dp by 3dp padding lies inside the pill around the content.
    // RoundedCornerShape(50) means 50 percent rounding, which gives fully round ends.
    Row(
        modifier = Modifier
            .padding(horizontal = 9.dp)
            .background(backgroundColor, RoundedCornerShape(50))
            .clickable { onClick() }
            .padding(horizontal = 6.dp, vertical = 3.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Icon(painterResource(R.drawable.ic_watch), contentDescription = "", modifier = Modifier.size(14.dp), tint = textColor)
        // Padding of 2dp on every side makes this empty spacer 4dp wide, the gap between icon and
        // text.
        Spacer(Modifier.padding(2.dp))
        Text(deliveryTimeString2,
            modifier = Modifier,
            color = textColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.button.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.Main,
                letterSpacing = 0.sp
            )
        )
    }
}
