/*
 * Draws a map pin centered in the enclosing Box and, when the label is not blank, a pill-shaped
 * label floating above it. The caller supplies the Box, and both elements are centered in it. The
 * pin is placed after the label, so it is drawn on top wherever the two overlap.
 */
package app.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Accent
import app.theme.AppFontFamily
import com.valtalia.app.R

/**
 * Declared on BoxScope so its children can use align within the caller's Box.
 */
@Composable
fun BoxScope.showAddressRow(
    label: String,
    showChevron: Boolean = true,
) {
    if (label.isNotBlank()) {
        // The 80dp bottom padding is part of the centered element but lies outside the background,
        // so the visible pill is centered 40dp above the pin's center. The 19dp side padding keeps
        // it off the Box edges.
        Row(
            modifier = Modifier
                .padding(start = 19.dp, top = 0.dp, end = 19.dp, bottom = 80.dp)
                .background(Accent, RoundedCornerShape(50))
                .align(Alignment.Center)
                .padding(horizontal = 10.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (showChevron) {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_right),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(10.dp),
                    tint = Color.White
                )
            }
        }
    }

    Icon(
        painter = painterResource(R.drawable.ic_map_pin),
        contentDescription = null,
        modifier = Modifier.align(Alignment.Center),
        tint = Accent
    )

}
