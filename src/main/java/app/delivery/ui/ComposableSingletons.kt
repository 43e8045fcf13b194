/*
 * Holds three fixed composable lambdas: an info row with the alcohol notice, a text line about
 * another order being delivered, and a back navigation icon. Each is built once as a field of the
 * object, so every caller shares the same lambda instance rather than creating one on each
 * composition. @JvmField exposes them as plain fields instead of through getters. All text uses
 * AppTypography.fontFamily with a 13 sp size and a 17 sp line height.
 */
package app.delivery.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts as AppTypography
import ui.SearchDividerStyle

object ComposableSingletons {
    /**
     * A full-width row that centres the icon and the text vertically. The start padding is 15 dp
     * and the end padding is 16 dp, so the row is not symmetric.
     */
    @JvmField
    val alcoholNoticeLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth(1.0f)
                .padding(start = 15.dp, top = 14.dp, end = 16.dp, bottom = 14.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable is resolved through resources, so the icon follows the current
            // configuration.
            val alcoholIcon: ImageVector = ImageVector.vectorResource(R.drawable.ic_outline_info)
            Icon(
                imageVector = alcoholIcon,
                contentDescription = "AlcoholInfo",
                modifier = Modifier.size(20.dp),
                tint = SearchDividerStyle.secondaryText
            )
            // Puts an 8 dp gap between the 20 dp icon and the notice text.
            Spacer(Modifier.width(8.dp))
            // The text uses the same secondaryText colour as the icon tint, with Medium weight.
            Text(
                text = stringResource(R.string.delivery_status_alcohol_notification),
                style = TextStyle(
                    color = SearchDividerStyle.secondaryText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppTypography.fontFamily,
                    lineHeight = 17.sp
                )
            )
        }
    }
    /**
     * Single padded text line with Normal weight; its Color value is the same one used to tint
     * backIconLambda below.
     */
    @JvmField
    val orderDeliveredLambda: @Composable () -> Unit = {
        Text(
                    text = stringResource(R.string.delivery_status_order_other_order_delivered),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
                    style = TextStyle(
                        color = Color(4281216558L),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppTypography.fontFamily,
                        lineHeight = 17.sp
                    )
                )
    }
    /**
     * The icon fills its parent's bounds minus 6 dp on each side. Because contentDescription is
     * null, accessibility services get no label for it.
     */
    @JvmField
    val backIconLambda: @Composable () -> Unit = {
        val backIconPainter: Painter = painterResource(R.drawable.ic_navigation_back)
        Icon(
                    painter = backIconPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(6.dp),
                    tint = Color(4281216558L)
        )
    }
}
