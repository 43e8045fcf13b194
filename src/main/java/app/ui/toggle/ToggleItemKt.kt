/*
 * Renders a full-width settings row with a header, an optional subtitle below it, and a switch on
 * the right, all coloured from SearchDividerStyle. The caller owns the checked state. The switch
 * only reports taps through onValueChange, so the row shows a new value only after the caller
 * passes it back in as checked.
 */
package app.ui.toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.AppFonts as AdAnalytics
import ui.SearchDividerStyle

@Composable
fun toggleItem(
    checked: Boolean,
    enabled: Boolean,
    header: String,
    subtitle: String? = null,
    onValueChange: (Boolean) -> Unit
) {
    // The 22.dp start inset pads the whole row, so the two weighted children share only the width
    // left after it.
    Row(Modifier.fillMaxWidth().padding(start = 22.dp)) {
        // Weights 0.8 and 0.2 split that remaining width: on a 300dp row, 278dp remain, giving the
        // text 222.4dp and the switch area 55.6dp.
        Column(
            Modifier.weight(0.8F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header wraps to at most two lines and then ends in an ellipsis, which keeps the
            // row height bounded for long text.
            Text(
                header,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = SearchDividerStyle.headerColor,
                fontFamily = AdAnalytics.fontFamily,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // A null subtitle composes no second Text, but an empty string still composes one.
            if (subtitle != null) {
                Text(
                    subtitle,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    color = SearchDividerStyle.secondaryColor,
                    fontFamily = AdAnalytics.fontFamily,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Row(
            Modifier.weight(0.2F).padding(start = 17.dp, end = 20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            // The unchecked thumb reuses the subtitle's secondary colour rather than a separate
            // switch colour.
            Switch(
                checked,
                onValueChange,
                enabled = enabled,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = SearchDividerStyle.checkedThumbColor,
                    checkedTrackColor = SearchDividerStyle.checkedTrackColor,
                    uncheckedThumbColor = SearchDividerStyle.secondaryColor,
                    uncheckedTrackColor = SearchDividerStyle.uncheckedTrackColor,
                )
            )
        }
    }
}
