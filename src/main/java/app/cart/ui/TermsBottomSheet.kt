/*
 * Builds the content of a terms-and-conditions sheet. It shows a centered bold title, then two
 * headed sections for discount and free-delivery conditions, then a full-width close button.
 * Everything sits in one vertically scrollable column inside 18dp padding, so long condition texts
 * can be scrolled. The caller supplies both condition strings and the close action, and the
 * button's label comes from CloseButtonHolder.
 */
package app.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts
import ui.SearchDividerStyle

internal object TermsBottomSheet {

    @Composable
    fun show(
        discountText: String?,
        deliveryText: String?,
        onCloseClick: () -> Unit
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    modifier = Modifier.padding(12.dp),
                    text = stringResource(R.string.terms_and_conditions_bottomsheet_title),
                    fontSize = 19.sp,
                    color = SearchDividerStyle.textColor,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily
                )
            }
            // A Spacer with padding on every side has zero content size, so it takes 24dp, giving
            // a 24dp vertical gap.
            Spacer(modifier = Modifier.padding(12.dp))
            Text(
                text = stringResource(R.string.cart_discount_conditions_title),
                fontSize = 12.sp,
                color = SearchDividerStyle.textColor,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily
            )
            // The same sizing leaves an 8dp gap between a heading and its body text.
            Spacer(modifier = Modifier.padding(4.dp))
            Text(
                text = discountText.toString(),
                fontSize = 12.sp,
                color = SearchDividerStyle.textColor,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.padding(12.dp))
            Text(
                text = stringResource(R.string.cart_free_delivery_conditions_title),
                fontSize = 12.sp,
                color = SearchDividerStyle.textColor,
                fontWeight = FontWeight.Bold,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.padding(4.dp))
            Text(
                text = deliveryText.toString(),
                fontSize = 12.sp,
                color = SearchDividerStyle.textColor,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.fontFamily
            )
            Spacer(modifier = Modifier.padding(12.dp))
            Row(horizontalArrangement = Arrangement.Start) {
                Button(
                    onClick = { onCloseClick() },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = true,
                    shape = RoundedCornerShape(8),
                    colors = ButtonDefaults.buttonColors(containerColor = SearchDividerStyle.buttonColor),
                    content = CloseButtonHolder.closeButton
                )
            }
        }
    }
}
