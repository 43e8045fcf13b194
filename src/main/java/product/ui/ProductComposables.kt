/*
 * Holds two reusable composable slots. HeaderSlot shows a 100 dp progress spinner inside a lazy
 * list item. PriceSlot shows a full-width notice explaining the crossed-out price. That notice is
 * laid out as an icon, a 12 dp gap and a line of text, with padding on all sides. The icon and the
 * text share SearchDividerStyle.infoContentColor, so they read as one notice.
 */
package product.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.Alignment
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import androidx.compose.material.Icon
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.ui.unit.sp
import ui.AppFonts as AdAnalytics
import ui.SearchDividerStyle

object ProductComposables {
    /**
     * Needs a LazyItemScope receiver, so it can be invoked only inside a lazy list item.
     */
    val HeaderSlot: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.size(100.dp))
    }
    /**
     * Takes no receiver, so it can be placed in any composable content.
     */
    val PriceSlot: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a fixed 16 dp size and uses the same tint as the text beside it.
            Icon(
                painter = painterResource(R.drawable.ic_info_not_filled),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp),
                tint = SearchDividerStyle.infoContentColor
            )
            // Keeps a fixed gap between the icon and the text.
            Spacer(
                modifier = Modifier.width(
                    12.dp
                )
            )
            // The Row measures the icon and the spacer first, so fillMaxWidth gives the text only
            // the width that remains. Its font family comes from the AdAnalytics import alias.
            Text(
                text = stringResource(R.string.product_view_crossed_out_price),
                modifier = Modifier.fillMaxWidth(),
                color = SearchDividerStyle.infoContentColor,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = AdAnalytics.fontFamily,
            )
        }
    }
}
