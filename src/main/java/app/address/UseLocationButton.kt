/*
 * Draws a full-width row that calls onClick when any part of it is tapped. The row holds a round
 * location icon on the left and a title and description stacked to its right. The colors come from
 * SearchDividerStyle and the text uses the app font family.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtalia.app.R
import ui.AppFonts as AppFont
import ui.SearchDividerStyle

@Composable
fun UseLocationButton(
    onClick: () -> Unit
) {
    // The background comes before clickable in the modifier chain, so the press indication draws
    // over the row fill, and the tap target covers the icon and both texts.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(SearchDividerStyle.rowBackground, shape = RectangleShape)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The contentDescription is null, so accessibility services skip the icon and read the
        // adjacent text instead. The modifier order matters here. The circle background fills the
        // full 40dp box, and the 12dp padding after it shrinks the drawn glyph to 16dp inside the
        // circle.
        Icon(
            painter = painterResource(id = R.drawable.ic_location_arrow),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .background(SearchDividerStyle.iconBackground, shape = CircleShape)
                .padding(12.dp)
        )

        // weight(1f) gives the column all the width the icon leaves over, and the start padding
        // keeps an 8dp gap from the icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This is the title line, in medium weight at 14sp on a 20sp line height, using the
            // primary text color.
            Text(
                text = stringResource(R.string.address_map_use_location),
                style = TextStyle(
                    fontFamily = AppFont.fontFamily,
                    fontWeight = FontWeight.Medium,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    color = SearchDividerStyle.primaryText,
                ),
            )

            // This is the description line, lighter and smaller at 12sp on an 18sp line height, in
            // the secondary text color so it reads beneath the title.
            Text(
                text = stringResource(R.string.address_map_use_location_description),
                style = TextStyle(
                    fontFamily = AppFont.fontFamily,
                    fontWeight = FontWeight.Light,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    color = SearchDividerStyle.secondaryText,
                ),
            )
        }
    }
}
