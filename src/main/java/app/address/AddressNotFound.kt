/*
 * Renders a tappable card for when the address cannot be found: a prompt line and an
 * accent-colored line on the left, a map pin on the right. Taps anywhere on the card go to onClick
 * through a lambda remembered per onClick.
 */
package app.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Accent
import app.theme.AppFontFamily
import app.theme.CardBackground
import app.theme.TextPrimary
import com.valtalia.app.R

@Composable
fun showAddressNotFound(onClick: () -> Unit) {
    // Modifier order matters here. The first vertical padding sits outside the background and acts
    // as a 12dp margin. Clickable and the second padding come after the background, so the tap
    // target and its ripple cover the rounded card, inner padding included, but not the margin.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp)
            .background(CardBackground, RoundedCornerShape(12.dp))
            .clickable(onClick = remember(onClick) { { onClick() } })
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Text stack on the left; SpaceBetween pushes the pin to the far end of the row.
        Column {
            Text(
                text = stringResource(R.string.address_cant_find_address),
                style = TextStyle(
                    color = TextPrimary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                    lineHeight = 20.sp
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The second line differs from the first only in its accent color.
            Text(
                text = stringResource(R.string.address_use_map),
                style = TextStyle(
                    color = Accent,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                    lineHeight = 20.sp
                )
            )
        }

        // Only the height is fixed at 30dp; the width follows the vector's aspect ratio.
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_map_pin),
            contentDescription = null,
            modifier = Modifier.height(30.dp)
        )
    }
}
