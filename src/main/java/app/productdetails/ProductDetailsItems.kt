/*
 * Holds reusable composable lambdas for lazy-list item content in the product details list: ten
 * divider rows and one packing disclaimer row. Each is a val on an object, so its lambda is
 * created once and the same instance is handed to every list that uses it. The divider lambdas
 * have identical bodies but are separate values, so editing one leaves the others unchanged.
 */
package app.productdetails

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

/**
 * Members are typed with a LazyItemScope receiver, matching the content parameter of
 * LazyListScope.item, so they can be passed to it directly.
 */
object ProductDetailsItems {

    /**
     * Divider inset 16dp on both sides and 8dp above and below, drawn in
     * SearchDividerStyle.dividerColor. spacerItemB through spacerItemK repeat this exactly.
     */
    val spacerItemA: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }

    val spacerItemB: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemD: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemE: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemF: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemG: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemH: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemI: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemJ: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }
    val spacerItemK: @Composable LazyItemScope.() -> Unit = {
        Divider(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = SearchDividerStyle.dividerColor
        )
    }


    /**
     * Shows the packing-disclaimer string resource in light weight at 12sp, indented 24dp like the
     * section bodies. The two Spacers have no explicit size, so their 10dp and 20dp top padding
     * alone sets their height.
     */
    val packingDisclaimerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(top = 10.dp))
        Text(
            text = stringResource(R.string.product_details_packing_disclaimer),
            color = SearchDividerStyle.textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            modifier = Modifier.padding(horizontal = 24.dp),
        )
        Spacer(modifier = Modifier.padding(top = 20.dp))
    }
}
