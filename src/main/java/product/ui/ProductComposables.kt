package product.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valtalia.app.R
import m0.u3_2
import m0.z5_2
import m0.z8_2
import t2.u_2
import ui.AppFonts as AdAnalytics
import ui.SearchDividerStyle

object ProductComposables {
    /**
     * A fixed 100 dp placeholder used as the header slot.
     */
    val HeaderSlot: @Composable b0.b_2.() -> Unit = {
        z5_2(modifier = Modifier.size(100.dp))
    }
    /**
     * An info row with an icon, a 12 dp gap, and then the crossed-out price note in 13 sp text.
     */
    val PriceSlot: @Composable () -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp, horizontal = 16.dp),
            verticalAlignment = d1.b_2.a_2.k
        ) {
            // The empty contentDescription leaves the icon out of accessibility, because the text
            // beside it carries the meaning.
            u3_2(
                painter = c2.b_2.a(R.drawable.ic_info_not_filled),
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp),
                tint = SearchDividerStyle.infoContentColor
            )
            Spacer(
                modifier = Modifier.width(
                    12.dp
                )
            )
            // fillMaxWidth lets long translations use all the space left after the icon and the
            // gap.
            z8_2(
                text = c2.e_2.a(R.string.product_view_crossed_out_price),
                modifier = Modifier.fillMaxWidth(),
                color = SearchDividerStyle.infoContentColor,
                fontSize = u_2.c(13),
                fontWeight = k2.b0_2.p,
                fontFamily = AdAnalytics.fontFamily,
            )
        }
    }
}
