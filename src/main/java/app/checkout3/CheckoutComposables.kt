/*
 * Holds shared Compose text blocks for the checkout screen: an edit label meant for row content,
 * and a hint line showing example delivery instructions. Both read their text from string
 * resources and use the app's regular font.
 */
package app.checkout3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

object CheckoutComposables {

    /**
     * The RowScope receiver lets this block be passed where row content is expected, such as a
     * button's content slot.
     */
    val editButtonComposable: @Composable RowScope.() -> Unit = {
        val text = stringResource(R.string.all_edit)

        Text(
            text = text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.regular,
        )
    }

    /**
     * Uses the hint color and a 4dp start inset.
     */
    val deliveryInstructionsComposable: @Composable () -> Unit = {
        val text = stringResource(R.string.checkout_delivery_instructions_example)

        Text(
            text = text,
            modifier = Modifier.padding(
                start = 4.dp,
            ),
            color = SearchDividerStyle.hintColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.regular,
            letterSpacing = 0.08.em,
            textAlign = TextAlign.Start,
            lineHeight = 19.sp,
        )
    }

}
