/*
 * Draws count stars in a row, tinting those up to rate, for both read-only and editable ratings;
 * it keeps no state, so the fill changes only when the caller passes a new rate.
 */
package app.orders.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R

/**
 * A row of count stars with the first rate filled. When editable, tapping star n reports n.
 */
@Composable
fun RatingsSection(count: Int, rate: Int, isEditable: Boolean, onRate: (Int) -> Unit = {}) {
    Row {
        for (star in 1..count) {
            // Stars are numbered from 1, so a rate of 0 leaves every star grey and a rate above
            // count fills them all; with isEditable false the click is disabled and onRate is
            // never called.
            Icon(
                painter = painterResource(R.drawable.star_rate),
                contentDescription = null,
                tint = if (star <= rate) Color(0xFF7360A4) else Color(0xFFE0E0E0),
                modifier = Modifier
                    .size(28.dp)
                    .clickable(enabled = isEditable) { onRate(star) }
            )
            Spacer(Modifier.width(6.dp))
        }
    }
}
